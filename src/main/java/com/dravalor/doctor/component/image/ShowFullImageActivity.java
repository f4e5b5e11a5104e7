/*
 * Full-screen image viewer that builds one ModelPair per index from two URI lists in the intent
 * extras and hands them to a FullImageLayout. It closes when that layout reports a click, which
 * happens only for near-stationary taps.
 */
package com.dravalor.doctor.component.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ShowFullImageActivity extends Activity {

    /**
     * Both extras are string ArrayLists read with getStringArrayListExtra; either may be absent.
     */
    public static final String INTENT_DATA_ICON_LIST_SMALL = "smallIconList";
    public static final String INTENT_DATA_ICON_LIST_BIG = "bigIconList";

    private FullImageLayout fullImageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullImageLayout = new FullImageLayout(this);
        fullImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(fullImageLayout);
        // Runs after setContentView; the layout places pages again once it is measured.
        getDataFromIntent();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        List<ModelPair> modelPairs = new ArrayList<>();
        List<String> smallIconList = null, bigIconList = null;
        if (intent.hasExtra(INTENT_DATA_ICON_LIST_SMALL))
            smallIconList = intent.getStringArrayListExtra(INTENT_DATA_ICON_LIST_SMALL);
        if (intent.hasExtra(INTENT_DATA_ICON_LIST_BIG))
            bigIconList = intent.getStringArrayListExtra(INTENT_DATA_ICON_LIST_BIG);
        // The longer list sets the page count and the shorter is padded with null: 3 small and 2
        // big URIs give three pages, the last with no large image.
        int max = Math.max(smallIconList == null ? 0 : smallIconList.size(), bigIconList == null ? 0 : bigIconList.size());
        for (int i = 0; i < max; i++) {
            String smallIcon = null;
            String bigIcon = null;
            if (smallIconList != null && i < smallIconList.size())
                smallIcon = smallIconList.get(i);
            if (bigIconList != null && i < bigIconList.size())
                bigIcon = bigIconList.get(i);
            ModelPair pair = new ModelPair(smallIcon, bigIcon,this);
            modelPairs.add(pair);
        }
        fullImageLayout.setFixedDataList(modelPairs);
    }
}
