/*
 * Shows the occupation list from the occupation_array resource and pre-checks the name passed in
 * the intent. It returns the tapped occupation's name and list index with RESULT_OK, then
 * finishes. The title bar's back button finishes without setting a result.
 */
package com.norratix.network;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OccupationSelectionActivity extends NetworkBaseActivity {

    private RecyclerView occupationListRecyclerView;
    private OccupationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occupation);

        int appType = getIntent().getIntExtra(Keys.KEY_APP_TYPE, 0);

        setupEssentialComponents(appType);

        setActionBarColorToLightGray();

        String title = getString(R.string.occupation);

        customTitleBar.setTitle(title);

        occupationListRecyclerView = findViewById(R.id.occupations);
        occupationListRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        String[] occupationArray = getResources().getStringArray(R.array.occupation_array);

        List<String> occupationList = new ArrayList<>();

        Collections.addAll(occupationList, occupationArray);

        // appType 1 gives the orange check icon.
        boolean isOrange = appType == 1;


        adapter = new OccupationAdapter(this, occupationList, (occupationName) -> {
            Intent in = new Intent();
            // getSelectedIndex already reflects this tap, so it gives the position of
            // occupationName in the list.
            int index = adapter.getSelectedIndex();
            in.putExtra(Keys.KEY_SELECTED_OCCUPATION, occupationName);
            in.putExtra(Keys.KEY_SELECTED_OCCUPATION_INDEX, index);
            setResult(RESULT_OK, in);
            finish();
        }, isOrange);

        String selectedOccupation = getIntent().getStringExtra(Keys.KEY_SELECTED_OCCUPATION);
        occupationListRecyclerView.setAdapter(adapter);
        // Pre-checks the row whose name equals the passed extra; a missing extra matches nothing
        // and leaves no row checked.
        adapter.setSelectedString(selectedOccupation);
        adapter.notifyDataSetChanged();
    }
}
