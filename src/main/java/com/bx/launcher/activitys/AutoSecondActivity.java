/*
 * Two-page version of the guide flow. Next moves from the first image to the second and swaps the
 * button label to the final-step text; next on the second page finishes the activity. Back returns
 * to the first page and restores the label, or shows a custom centred toast when already there.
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

public class AutoSecondActivity extends AppCompatActivity {

    public RelativeLayout imageLayout;
    public Button backButton;
    public Button nextButton;
    /**
     * Stays at 0 or 1 because there are only two images and each button branch checks the bounds
     * before changing it.
     */
    public int index = 0;
    public List<Integer> images = new ArrayList<>();

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id != R.id.auto_bt_01) {
                if (id == R.id.auto_bt_02) {
                    // On page 2 (index 1, since 1 + 1 == 2) the activity finishes. The bounds
                    // check below then fails, so the method returns without redrawing.
                    if (AutoSecondActivity.this.index + 1 == AutoSecondActivity.this.images.size()) {
                        AutoSecondActivity.this.finish();
                    }
                    if (AutoSecondActivity.this.index + 1 < AutoSecondActivity.this.images.size()) {
                        // From index 0 this moves to 1, which is the last page, so the label is
                        // switched straight away.
                        AutoSecondActivity.this.index++;
                        AutoSecondActivity.this.imageLayout.setBackground(AutoSecondActivity.this.getResources().getDrawable(AutoSecondActivity.this.images.get(AutoSecondActivity.this.index)));
                        if (AutoSecondActivity.this.index + 1 == AutoSecondActivity.this.images.size()) {
                            AutoSecondActivity.this.nextButton.setText("PRONTO");
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // At index 0 nothing moves, and the user only sees the toast.
            if (AutoSecondActivity.this.index > 0) {
                AutoSecondActivity.this.index--;
                AutoSecondActivity.this.nextButton.setText("PRÓXIMO");
                AutoSecondActivity.this.imageLayout.setBackground(AutoSecondActivity.this.getResources().getDrawable(AutoSecondActivity.this.images.get(AutoSecondActivity.this.index)));
                return;
            }
            AutoSecondActivity.this.showToast("Não há nada na frente.");
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.auto_second_activity);
        this.index = 0;
        this.images.add(R.drawable.auto_main_21);
        this.images.add(R.drawable.auto_main_22);
        this.imageLayout = (RelativeLayout) findViewById(R.id.auto_image);
        this.backButton = (Button) findViewById(R.id.auto_bt_01);
        this.backButton.setOnClickListener(this.clickListener);
        this.nextButton = (Button) findViewById(R.id.auto_bt_02);
        this.nextButton.setOnClickListener(this.clickListener);
        this.imageLayout.setVisibility(View.VISIBLE);
        this.imageLayout.setBackground(getResources().getDrawable(this.images.get(this.index)));
        this.nextButton.requestFocus();
    }

    /**
     * Builds the toast from the toast layout with the message text, a long duration, and vertical
     * centring.
     */
    public final void showToast(String message) {
        View layout = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) findViewById(R.id.custom_toast_container));
        ((TextView) layout.findViewById(R.id.tv_msg)).setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
