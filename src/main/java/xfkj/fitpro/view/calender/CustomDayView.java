package xfkj.fitpro.view.calender;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ldf.calendar.Utils;
import com.ldf.calendar.view.DayView;

import xfkj.fitpro.R;

/**
 * A day of the calendar: its number, a filled background when selected, grey outside the month
 * shown, and a dot under the days that are marked (days with records).
 */
public class CustomDayView extends DayView {
    private final TextView dateTv;
    private final View selectedBackground;
    private final View marker;

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateTv = view.findViewById(R.id.date);
        selectedBackground = view.findViewById(R.id.selected_background);
        marker = view.findViewById(R.id.maker);
    }

    @Override
    public void refreshContent() {
        Context context = view.getContext();
        dateTv.setText(String.valueOf(day.day));
        selectedBackground.setVisibility(state == State.SELECT ? View.VISIBLE : View.GONE);
        dateTv.setTextColor(ContextCompat.getColor(context, state == State.SELECT ? R.color.white
                : state == State.OTHER_MONTH ? R.color.gray : R.color.calendar_day_text));
        marker.setVisibility(Utils.loadMarkData().containsKey(day.toString()) ? View.VISIBLE : View.INVISIBLE);
    }
}
