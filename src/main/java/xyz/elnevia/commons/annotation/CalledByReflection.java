package xyz.elnevia.commons.annotation;

import java.lang.annotation.Documented;

/**
 * Marks a method that is only called by reflection, by name, so it must keep its name and stay
 * public.
 */
@Documented
public @interface CalledByReflection {
}
