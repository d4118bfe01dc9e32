/*
 * Single-page guide that shows one fixed drawable in the image layout and finishes when its done
 * button is clicked.
 */
package com.bx.launcher.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bx.launchers2.R;

import java.util.ArrayList;
import java.util.List;

public class AutoThirdActivity extends AppCompatActivity {

    public RelativeLayout imageLayout;
    public Button doneButton;
    /**
     * Never changed, so only images.get(0) is shown, and the list holds just one drawable.
     */
    public int index = 0;
    public List<Integer> images = new ArrayList<>();

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.auto_bt_01) {
                AutoThirdActivity.this.finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.auto_third_activity);

        this.index = 0;
        this.images.add(R.drawable.auto_main_31);
        this.imageLayout = (RelativeLayout) findViewById(R.id.auto_image);
        this.doneButton = (Button) findViewById(R.id.auto_bt_01);
        this.doneButton.setOnClickListener(this.clickListener);
        this.imageLayout.setVisibility(View.VISIBLE);

        this.imageLayout.setBackground(getResources().getDrawable(this.images.get(this.index)));
        // Focus starts on the only button, so it can be pressed without moving focus first.
        this.doneButton.requestFocus();
    }
}
