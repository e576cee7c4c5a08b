/*
 * Binds the settings screen's two switches, the map radio group and its two buttons to the
 * activity's fields, and nulls them on unbind. In the one-argument constructor, lookups start from
 * the decor view. Any missing or mistyped id throws IllegalStateException.
 */
package xfkj.fitpro.activity.motion;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class SportSettingsActivity_ViewBinding implements Unbinder {
  private SportSettingsActivity target;

  public SportSettingsActivity_ViewBinding(SportSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SportSettingsActivity_ViewBinding(SportSettingsActivity target, View source) {
    this.target = target;

    target.mSwitchVoice = Utils.findRequiredViewAsType(source, R.id.switch_voice, "field 'mSwitchVoice'", SwitchCompat.class);
    target.mSwitchScreen = Utils.findRequiredViewAsType(source, R.id.switch_screen, "field 'mSwitchScreen'", SwitchCompat.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", RadioGroup.class);
    target.mRadioAmap = Utils.findRequiredViewAsType(source, R.id.radio_amap, "field 'mRadioAmap'", AppCompatRadioButton.class);
    target.mRadioGmap = Utils.findRequiredViewAsType(source, R.id.radio_gmap, "field 'mRadioGmap'", AppCompatRadioButton.class);
  }

  @Override
  public void unbind() {
    SportSettingsActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchVoice = null;
    target.mSwitchScreen = null;
    target.mButton = null;
    target.mRadioAmap = null;
    target.mRadioGmap = null;
  }
}
