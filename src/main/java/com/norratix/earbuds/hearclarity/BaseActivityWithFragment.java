/*
 * Base for screens that swap fragments inside R.id.frameLayout and record which kind is shown in
 * currentFragment. loadFragment may only run after onCreate, because fragmentManager is set there.
 */
package com.norratix.earbuds.hearclarity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.enums.FragmentType;

public class BaseActivityWithFragment extends AppCompatActivity {

    protected FragmentManager fragmentManager;
    protected FragmentType currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragmentManager = getSupportFragmentManager();
    }

    protected void loadFragment(Fragment fragment, final FragmentType f_type, boolean enable_anim) {
        // Set before commit, which carries out the replace later on the main thread, so
        // currentFragment can name the new fragment before it is attached.
        this.currentFragment = f_type;

        // create a FragmentTransaction to begin the transaction and replace the Fragment
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if(enable_anim)
            fragmentTransaction.setCustomAnimations(
                    R.anim.enter_from_right, R.anim.exit_to_left
            );
        // No addToBackStack call, so Back leaves the activity instead of returning to the previous
        // fragment.
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.commit();
    }
}
