/*
 * Test screen with four buttons bound through ButterKnife. Only test_1 acts: it opens
 * CommonSelectPhotoActivity for a result and then prints whether a result intent came back and its
 * data URI.
 */
package com.dravalor.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravalor.doctor.component.adapter.AbsActivity;
import com.dravalor.doctor.component.pic.CommonSelectPhotoActivity;

public class TestActivity extends AbsActivity {

    @Bind(R.id.main_view)
    View main;
    @Bind(R.id.f_main_view)
    View fMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
    }

    @OnClick({R.id.test_1, R.id.test_2, R.id.test_3, R.id.test_4})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.test_1:
                Intent intent = new Intent(TestActivity.this, CommonSelectPhotoActivity.class);
                // Request code 12 is the one onActivityResult matches.
                startActivityForResult(intent, 12);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12:
                // Prints for any resultCode, including a cancel, and checks data for null before
                // reading its URI.
                System.out.println("data:::" + (data == null));
                System.out.println("data--uri" + (data == null ? null : data.getData()));

                break;
            default:
                break;
        }
    }
}
