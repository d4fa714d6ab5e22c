/*
 * Builds its whole screen from the settings preference XML in onCreate; the activity adds no
 * behaviour of its own beyond what the declared preferences do.
 */
package xyz.elnevia.pixels.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import xyz.elnevia.cars.R;

/**
 * The cache preferences of res/xml/settings.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
