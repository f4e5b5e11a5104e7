/*
 * Shows the string array start_guide_pages one page at a time, starting at the first, and advances
 * one page per button press. The button reads next until the last page, where a press sets
 * RESULT_OK and finishes. Leaving by back gives the caller no OK result.
 */
package com.dravalor.doctor._leadpage.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravalor.doctor.R;

/**
 * 引导页: 安装后第一次进入时显示, 看完全部页面后返回 RESULT_OK
 */
public class GuideActivity extends Activity {
    private String[] pages;
    private int page = 0;
    private TextView guideText;
    private Button guideNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        pages = getResources().getStringArray(R.array.start_guide_pages);
        guideText = (TextView) findViewById(R.id.guide_text);
        guideNext = (Button) findViewById(R.id.guide_next);
        guideNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a one-page array, the first press finishes at once.
                if (page < pages.length - 1) {
                    page++;
                    showPage();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        showPage();
    }

    private void showPage() {
        guideText.setText(pages[page]);
        // Uses the same test as the click handler, so the label always matches what the press will
        // do.
        guideNext.setText(page < pages.length - 1 ? R.string.start_guide_next : R.string.start_guide_go);
    }
}
