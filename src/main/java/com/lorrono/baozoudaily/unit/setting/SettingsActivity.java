package com.lorrono.baozoudaily.unit.setting;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.event.ThemeChangeEvent;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.UserManager;

import de.greenrobot.event.EventBus;

/**
 * The switches that ConfigurationManager keeps; turning night mode over re-themes the app. A
 * signed-in user also gets 退出登录, which signs out and goes back.
 */
public class SettingsActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    @Override
    protected boolean onThemeChanged(boolean newDarkModeSwitch) {
        recreate();
        return true;
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences_settings);
            findPreference(getString(R.string.preference_key_push_open)).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    PreferencesUtil.getInstance(getActivity()).setPushOpened((Boolean) newValue);
                    return true;
                }
            });
            Preference logout = findPreference(getString(R.string.preference_key_logout));
            if (!UserManager.getInstance(getActivity()).isUserLogin()) {
                getPreferenceScreen().removePreference(logout);
            }
            logout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    UserManager.getInstance(getActivity()).logout();
                    getActivity().finish();
                    return true;
                }
            });
            findPreference(getString(R.string.preference_key_dark_mode_open)).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    preference.getSharedPreferences().edit().putBoolean(preference.getKey(), (Boolean) newValue).commit();
                    EventBus.getDefault().post(new ThemeChangeEvent((Boolean) newValue));
                    return true;
                }
            });
        }
    }
}
