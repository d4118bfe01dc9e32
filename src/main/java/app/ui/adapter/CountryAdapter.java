/*
 * Shows a list of countries as focusable rows, each with a name and a flag background, and reports
 * clicks by row position to an optional listener. One focusedView field is shared across every
 * row. Whenever any row's focus changes, the row it holds is shrunk back and its border hidden. A
 * row that gains focus is then enlarged, shown with its border and stored there. Rows are inflated
 * from new_item_language and filled by position in onBindViewHolder.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.launcher.model.Model_Country;
import com.bx.launchers2.R;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder>{
    public List<Model_Country> countries;
    public Context context;
    /**
     * Last row that gained focus, or null before any has. It stays set after that row loses focus,
     * so the next focus change resets that same row again.
     */
    public View focusedView;
    public OnCountryClickListener listener;

    public CountryAdapter(Context context, List<Model_Country> countries, OnCountryClickListener listener) {
        this.countries = countries;
        this.context=context;
        this.listener = listener;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryViewHolder(LayoutInflater.from(context).inflate(R.layout.new_item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, final int position) {
        holder.nameText.setText(countries.get(position).nameRes);
        // imageRes is passed as a drawable resource id and set as the view's background, not as
        // its image content.
        holder.flagImage.setBackgroundResource(countries.get(position).imageRes);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // This runs on both gain and loss of focus, so a loss alone also returns the
                // stored row to scale 1.0 and hides its border.
                if (focusedView!=null) {
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(focusedView);
                    animator.scaleX(1.0f);
                    animator.scaleY(1.0f);
                    animator.translationZ(1.0f);
                    animator.start();
                    focusedView.findViewById(R.id.border_line).setVisibility(View.INVISIBLE);
                }
                if (hasFocus){
                    // Enlarges the newly focused row by 15 percent on both axes and raises its
                    // translationZ from 1.0 to 1.15.
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
                    animator.scaleX(1.15f);
                    animator.scaleY(1.15f);
                    animator.translationZ(1.15f);
                    animator.start();
                    view.findViewById(R.id.border_line).setVisibility(View.VISIBLE);
                    focusedView=view;
                }

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the listener is null, clicks do nothing. Otherwise it receives the position
                // this row was bound with.
                if (listener != null) {
                    listener.onCountryClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder  {

        public TextView nameText;
        public ImageView flagImage;

        public CountryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text1);
            flagImage = itemView.findViewById(R.id.country_image);
        }

    }
    /**
     * Callback for a row click, given the position of the country in countries.
     */
    public interface OnCountryClickListener {
        void onCountryClick(int position);
    }
}
