/*
 * Builds bottom selection dialogs by subclassing OptionsDialog, StringDialog, PhysicalStateDialog
 * or RadioDialog anonymously and filling in their setContentControl hook. Each filled hook finds
 * the picker in the inflated layout, loads the data, applies the preselection, seeds the dialog's
 * current value and then keeps that value updated from the picker's select callback. For
 * OptionsDialog and RadioDialog, OK later posts that value to the handler passed in here. The
 * dialogs are returned unshown, and the hooks run only when the caller shows them and onCreate
 * fires.
 */
package com.elrivia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.elrivia.R;
import com.elrivia.controls.OptionWheelView;
import com.elrivia.controls.PickView;
import com.elrivia.controls.date.DateControl;
import com.elrivia.controls.model.OptionModel;
import com.elrivia.controls.radio.RadioControl;

import java.util.List;

public class DialogTools {
    //滚动列表
    public static Dialog createMoveOptionDialog(Context context, final List<OptionModel> data, Handler handler, int selectedIndex, final int dlgHeight) {
        // The preselected option is copied into currentOptionModel right away, so pressing OK
        // without scrolling still returns it; the listener then overwrites it on every scroll.
        // dlgHeight is used only to size the PickView.
        final OptionsDialog dlg = new OptionsDialog(context, R.style.DialogTheme, R.layout.q_dialog_pick_view, handler) {
            @Override
            public void setContentControl(final OptionsDialog dlg) {
                PickView pickView = (PickView) findViewById(R.id.pvPickView);
                pickView.setViewHeight(dlgHeight);
                pickView.setData(data);
                pickView.setSelected(selectedIndex);
                dlg.currentOptionModel = pickView.getSelectedData();
                pickView.setOnSelectListener(new PickView.onSelectListener() {

                    @Override
                    public void onSelect(OptionModel optionModel) {
                        dlg.currentOptionModel = optionModel;
                    }
                });

            }
        };

        return dlg;
    }

    //滚动列表2
    public static Dialog createMoveOptionDialog2(Context context, final List<OptionModel> data, Handler handler, int selectedIndex) {
        // Follows the same flow as createMoveOptionDialog but uses a wheel view fed through the
        // picker library's ArrayWheelAdapter. No height is set here, so the layout decides it.
        final OptionsDialog dlg = new OptionsDialog(context, R.style.DialogTheme, R.layout.q_dialog_option_wheel_view, handler) {
            @Override
            public void setContentControl(final OptionsDialog dlg) {
                OptionWheelView wheelView = findViewById(R.id.wheel_view);
                wheelView.setAdapter(new ArrayWheelAdapter<OptionModel>(data));
                wheelView.setValue(selectedIndex);
                dlg.currentOptionModel = wheelView.getCurrentValue();
                wheelView.setOnSelectListener(new OptionWheelView.OnSelectListener() {
                    @Override
                    public void onSelect(OptionModel optionModel) {
                        dlg.currentOptionModel = optionModel;
                    }
                });
            }
        };
        return dlg;
    }

    //滚动日期选择
    public static Dialog createDateDialog(Context context, final String dateStr, final int dateFormatModel, final int startYear, final int endYear, Handler handler) {
        // The starting value is dateStr itself rather than a value read back from the control, so
        // OK before any change yields exactly the string passed in. The format model is applied
        // before setDate receives the string and the year range.
        final StringDialog dlg = new StringDialog(context, R.style.DialogTheme, R.layout.q_dialog_date, handler) {
            @Override
            public void setContentControl(final StringDialog dlg) {

                DateControl dateControl = (DateControl) findViewById(R.id.dateControl);
                dateControl.setDateFormatModel(dateFormatModel);
                dateControl.setDate(dateStr, startYear, endYear);
                dlg.currentValue = dateStr;
                dateControl.setOnSelectListener(new DateControl.onSelectListener() {

                    @Override
                    public void onSelect(String dt) {
                        dlg.currentValue = dt;
                    }
                });

            }
        };

        return dlg;
    }

    // 体格检查
    public static Dialog createPhysicalStateDialog(final Context context, Handler handler) {
        // The hook is left empty, so this factory sets only the theme, the layout and the handler.
        final PhysicalStateDialog dialog = new PhysicalStateDialog(context, R.style.DialogTheme, R.layout.dlg_physical_state, handler) {
            @Override
            public void setContentControl(final PhysicalStateDialog dialog) {
            }
        };
        return dialog;
    }

    // 单选列表
    public static Dialog createRadioOptionDialog(Context context, final List<OptionModel> data, Handler handler, int selectedIndex, final int dlgHeight) {
        // setChecked fires the group's change listener before this OnSelectListener is attached,
        // so the preselection is read back with getCheckedOptionMode instead. An out-of-range
        // selectedIndex throws from setChecked.
        final RadioDialog dlg = new RadioDialog(context, R.style.DialogTheme, R.layout.q_dialog_radio, handler) {
            @Override
            public void setContentControl(final RadioDialog dlg) {
                RadioControl radioControl = (RadioControl) findViewById(R.id.radio_control);
                radioControl.setData(data);
                radioControl.setChecked(selectedIndex);
                dlg.currentOptionModel = radioControl.getCheckedOptionMode();
                radioControl.setOnSelectListener(new RadioControl.OnSelectListener() {
                    @Override
                    public void OnSelected(OptionModel optionModel) {
                        dlg.currentOptionModel = optionModel;
                    }
                });

            }
        };

        return dlg;
    }
}
