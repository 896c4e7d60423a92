/*
 * Binds the registration screen's views: the constructor finds each view by id in the source view,
 * checks its type and stores it in the matching package-private field of RegisterActivity.
 * unbind() sets each of those fields and the stored target back to null. Code that can still run
 * after unbinding, such as the countdown in RegisterActivity, must therefore check a field for
 * null before using it.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    protected T target;

    public RegisterActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view with this id exists or it has another type; the
        // quoted field text goes into that error message.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);

        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
        target.editPassword2 = Utils.findRequiredViewAsType(source, R.id.edit_password2, "field 'editPassword2'", EditText.class);
        target.btnGetCheckCode = Utils.findRequiredViewAsType(source, R.id.btn_getCheckCode, "field 'btnGetCheckCode'", Button.class);
        target.editCheckCode = Utils.findRequiredViewAsType(source, R.id.edit_checkCode, "field 'editCheckCode'", EditText.class);

        target.imgCheckboxDriver = Utils.findRequiredViewAsType(source, R.id.img_checkboxDriver, "field 'imgCheckboxDriver'", ImageView.class);
        target.checkboxDriver = Utils.findRequiredViewAsType(source, R.id.checkbox_driver, "field 'checkboxDriver'", LinearLayout.class);
        target.imgCheckboxConsigner = Utils.findRequiredViewAsType(source, R.id.img_checkboxConsigner, "field 'imgCheckboxConsigner'", ImageView.class);
        target.checkboxConsigner = Utils.findRequiredViewAsType(source, R.id.checkbox_consigner, "field 'checkboxConsigner'", LinearLayout.class);

        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);

        target.txtXieyi1 = Utils.findRequiredViewAsType(source, R.id.txt_xieyi1, "field 'txtXieyi1'", TextView.class);
        target.txtXieyi2 = Utils.findRequiredViewAsType(source, R.id.txt_xieyi2, "field 'txtXieyi2'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() call fails here because the first one cleared the target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.txtHeadTitle = null;

        target.editPhone = null;
        target.editPassword = null;
        target.editPassword2 = null;
        target.btnGetCheckCode = null;
        target.editCheckCode = null;

        target.imgCheckboxDriver = null;
        target.checkboxDriver = null;
        target.imgCheckboxConsigner = null;
        target.checkboxConsigner = null;

        target.btnOk = null;

        target.txtXieyi1 = null;
        target.txtXieyi2 = null;
        target.checkbox = null;

        // Clearing the target is what makes the check at the top reject any later unbind() call.
        this.target = null;
    }
}
