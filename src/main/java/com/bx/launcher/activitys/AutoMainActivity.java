/*
 * Eight-page guide screen where index picks which drawable fills the image layout. The next button
 * steps forward and the back button steps backward. On the last page the next button's label
 * changes, and one more click clears the background and finishes. Back on the first page shows a
 * custom centred toast instead of moving.
 */
package com.bx.launcher.activitys;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bx.launchers2.R;

import java.util.ArrayList;
import java.util.List;

public class AutoMainActivity extends AppCompatActivity {

    public RelativeLayout imageLayout;
    public Button backButton;
    public Button nextButton;
    /**
     * Kept within 0..images.size()−1, because both button branches check the bounds before
     * changing it.
     */
    public int index = 0;
    public List<Integer> images = new ArrayList<>();

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // A click from any view other than the two buttons falls through to the return below
            // and does nothing.
            if (id != R.id.auto_bt_01) {
                if (id == R.id.auto_bt_02) {
                    // On the last page (index 7 of 8) this clears the background and finishes. The
                    // next check then fails because 8 < 8 is false, so control reaches the outer
                    // return.
                    if (AutoMainActivity.this.index + 1 == AutoMainActivity.this.images.size()) {
                        AutoMainActivity.this.imageLayout.setBackground(null);
                        AutoMainActivity.this.finish();
                    }
                    // Example: index 6 becomes 7 and the eighth image is drawn. Since 7 + 1 == 8,
                    // the label switches to the final-step text.
                    if (AutoMainActivity.this.index + 1 < AutoMainActivity.this.images.size()) {
                        AutoMainActivity.this.index++;
                        AutoMainActivity.this.imageLayout.setBackground(AutoMainActivity.this.getResources().getDrawable(AutoMainActivity.this.images.get(AutoMainActivity.this.index)));
                        if (AutoMainActivity.this.index + 1 == AutoMainActivity.this.images.size()) {
                            AutoMainActivity.this.nextButton.setText("PRONTO");
                            return;
                        }
                        return;
                    }
                }
                return;
            }
            // Back always restores the next button's label, because leaving the last page must
            // undo the final-step text.
            if (AutoMainActivity.this.index > 0) {
                AutoMainActivity.this.index--;
                AutoMainActivity.this.nextButton.setText("PRÓXIMO");
                AutoMainActivity.this.imageLayout.setBackground(AutoMainActivity.this.getResources().getDrawable(AutoMainActivity.this.images.get(AutoMainActivity.this.index)));
                return;
            }
            AutoMainActivity.this.showToast("Não há nada na frente.");
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.auto_main_activity);
        this.index = 0;
        this.images.add(R.drawable.auto_main_01);
        this.images.add(R.drawable.auto_main_02);
        this.images.add(R.drawable.auto_main_03);
        this.images.add(R.drawable.auto_main_04);
        this.images.add(R.drawable.auto_main_05);
        this.images.add(R.drawable.auto_main_06);
        this.images.add(R.drawable.auto_main_07);
        this.images.add(R.drawable.auto_main_08);
        this.imageLayout = (RelativeLayout) findViewById(R.id.auto_image);
        this.backButton = (Button) findViewById(R.id.auto_bt_01);
        this.backButton.setOnClickListener(this.clickListener);
        this.nextButton = (Button) findViewById(R.id.auto_bt_02);
        this.nextButton.setOnClickListener(this.clickListener);
        this.imageLayout.setVisibility(View.VISIBLE);
        this.imageLayout.setBackground(getResources().getDrawable(this.images.get(this.index)));
        this.nextButton.requestFocus();
    }

    public final void showToast(String message) {
        // Inflates the toast layout and puts the message in its tv_msg view; Toast.setView shows
        // this custom view instead of the standard text toast.
        View layout = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) findViewById(R.id.custom_toast_container));
        ((TextView) layout.findViewById(R.id.tv_msg)).setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
