/*
 * Inflates the fragment_join_complete layout, or wraps a view tree already built from it, and
 * holds a typed reference to each view the layout must contain. Both inflate overloads end in
 * bind, which looks each view up by resource ID in a fixed order and only then calls the private
 * constructor, so an instance exists only once every lookup has succeeded. A missing view stops
 * binding with a NullPointerException naming the first absent ID. The references are final and set
 * once, so inflating again yields a new object rather than updating an existing one.
 */
package com.tortador.c66app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.hl.ui.widget.CompleteRegisterProgressView;
import com.hl.ui.widget.CustomFieldText;
import com.hl.ui.widget.SubmitButton2;
import com.hl.ui.widget.input.CustomCountEditText2;
import com.tortador.c66app.R;

/**
 * 补全注册信息
 */
public final class FragmentJoinCompleteBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot(); bind casts the passed view to this type, so
     * the layout's root must be a NestedScrollView or binding fails with ClassCastException.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Every public field is final and non-null once the constructor runs, because bind constructs
     * only after each lookup returned a view, so callers can use them without null checks for the
     * life of this object.
     */
    @NonNull
    public final RadiusTextView bgHead;

    @NonNull
    public final SubmitButton2 btnSubmitAccount;

    @NonNull
    public final SubmitButton2 btnSubmitPersonal;

    @NonNull
    public final SubmitButton2 btnSubmitPrevois1;

    @NonNull
    public final SubmitButton2 btnSubmitPrevois2;

    @NonNull
    public final SubmitButton2 btnSubmitUpload;

    @NonNull
    public final CustomCountEditText2 etAccount;

    /**
     * etBirthday and etIdType are CustomFieldText while the other et fields are
     * CustomCountEditText2, so code that handles all inputs in one pass must allow for the two
     * types.
     */
    @NonNull
    public final CustomFieldText etBirthday;

    @NonNull
    public final CustomCountEditText2 etCode;

    @NonNull
    public final CustomCountEditText2 etFirstName;

    @NonNull
    public final CustomCountEditText2 etIdNumber;

    @NonNull
    public final CustomFieldText etIdType;

    @NonNull
    public final CustomCountEditText2 etLastName;

    @NonNull
    public final CustomCountEditText2 etMiddleName;

    @NonNull
    public final CustomCountEditText2 etPhone;

    @NonNull
    public final CustomCountEditText2 etPwd;

    /**
     * Group is the ConstraintLayout helper, so visibility or elevation set on it is applied to the
     * views it references rather than drawn as a view of its own.
     */
    @NonNull
    public final Group groupAdd;

    /**
     * Same kind of ConstraintLayout helper as groupAdd, bound through its own ID.
     */
    @NonNull
    public final Group groupDelete;

    @NonNull
    public final AppCompatImageView ivAdd;

    @NonNull
    public final AppCompatImageView ivDelete;

    @NonNull
    public final AppCompatImageView ivHeadAdd;

    @NonNull
    public final AppCompatImageView ivHeadEdit;

    @NonNull
    public final AppCompatImageView ivPic;

    @NonNull
    public final AppCompatImageView ivUserHead;

    /**
     * The binding holds these containers but keeps no state about which one is visible; any
     * switching between them, and between the submit buttons, is left to the code using this
     * object.
     */
    @NonNull
    public final LinearLayoutCompat llAccount;

    @NonNull
    public final LinearLayoutCompat llPersonal;

    @NonNull
    public final LinearLayoutCompat llRoot;

    @NonNull
    public final LinearLayoutCompat llUpload;

    @NonNull
    public final RadiusRelativeLayout rlAddPhoto;

    @NonNull
    public final AppCompatTextView tvAdd;

    @NonNull
    public final AppCompatTextView tvDelete;

    @NonNull
    public final AppCompatTextView tvFaceUpload;

    @NonNull
    public final AppCompatTextView tvPicNote;

    @NonNull
    public final CompleteRegisterProgressView viewProgress;

    /**
     * Private so instances come only from bind, which passes views already found in rootView; many
     * parameters share a type, so a swap here or at the call in bind would compile and silently
     * bind the wrong views.
     */
    private FragmentJoinCompleteBinding(@NonNull NestedScrollView rootView, @NonNull RadiusTextView bgHead,
                                        @NonNull SubmitButton2 btnSubmitAccount,
                                        @NonNull SubmitButton2 btnSubmitPersonal,
                                        @NonNull SubmitButton2 btnSubmitPrevois1,
                                        @NonNull SubmitButton2 btnSubmitPrevois2,
                                        @NonNull SubmitButton2 btnSubmitUpload,
                                        @NonNull CustomCountEditText2 etAccount,
                                        @NonNull CustomFieldText etBirthday,
                                        @NonNull CustomCountEditText2 etCode,
                                        @NonNull CustomCountEditText2 etFirstName,
                                        @NonNull CustomCountEditText2 etIdNumber,
                                        @NonNull CustomFieldText etIdType,
                                        @NonNull CustomCountEditText2 etLastName,
                                        @NonNull CustomCountEditText2 etMiddleName,
                                        @NonNull CustomCountEditText2 etPhone,
                                        @NonNull CustomCountEditText2 etPwd,
                                        @NonNull Group groupAdd, @NonNull Group groupDelete,
                                        @NonNull AppCompatImageView ivAdd,
                                        @NonNull AppCompatImageView ivDelete,
                                        @NonNull AppCompatImageView ivHeadAdd,
                                        @NonNull AppCompatImageView ivHeadEdit,
                                        @NonNull AppCompatImageView ivPic,
                                        @NonNull AppCompatImageView ivUserHead,
                                        @NonNull LinearLayoutCompat llAccount,
                                        @NonNull LinearLayoutCompat llPersonal,
                                        @NonNull LinearLayoutCompat llRoot,
                                        @NonNull LinearLayoutCompat llUpload,
                                        @NonNull RadiusRelativeLayout rlAddPhoto,
                                        @NonNull AppCompatTextView tvAdd,
                                        @NonNull AppCompatTextView tvDelete,
                                        @NonNull AppCompatTextView tvFaceUpload,
                                        @NonNull AppCompatTextView tvPicNote,
                                        @NonNull CompleteRegisterProgressView viewProgress) {
        // Plain assignments with no checks; the stored objects are the live views in the tree, so
        // changes made through these fields act on what is displayed.
        this.rootView = rootView;
        this.bgHead = bgHead;
        this.btnSubmitAccount = btnSubmitAccount;
        this.btnSubmitPersonal = btnSubmitPersonal;
        this.btnSubmitPrevois1 = btnSubmitPrevois1;
        this.btnSubmitPrevois2 = btnSubmitPrevois2;
        this.btnSubmitUpload = btnSubmitUpload;
        this.etAccount = etAccount;
        this.etBirthday = etBirthday;
        this.etCode = etCode;
        this.etFirstName = etFirstName;
        this.etIdNumber = etIdNumber;
        this.etIdType = etIdType;
        this.etLastName = etLastName;
        this.etMiddleName = etMiddleName;
        this.etPhone = etPhone;
        this.etPwd = etPwd;
        this.groupAdd = groupAdd;
        this.groupDelete = groupDelete;
        this.ivAdd = ivAdd;
        this.ivDelete = ivDelete;
        this.ivHeadAdd = ivHeadAdd;
        this.ivHeadEdit = ivHeadEdit;
        this.ivPic = ivPic;
        this.ivUserHead = ivUserHead;
        this.llAccount = llAccount;
        this.llPersonal = llPersonal;
        this.llRoot = llRoot;
        this.llUpload = llUpload;
        this.rlAddPhoto = rlAddPhoto;
        this.tvAdd = tvAdd;
        this.tvDelete = tvDelete;
        this.tvFaceUpload = tvFaceUpload;
        this.tvPicNote = tvPicNote;
        this.viewProgress = viewProgress;
    }

    /**
     * Returns the same NestedScrollView given to bind on every call; the narrowed return type
     * spares callers a cast from View.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's XML layout params are not applied and the view is
     * left unattached; the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static FragmentJoinCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentJoinCompleteBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from the parent, while attaching is left to the explicit addView below so the view
        // is added at most once.
        View root = inflater.inflate(R.layout.fragment_join_complete, parent, false);
        // parent must be non-null when attachToParent is true, otherwise addView throws
        // NullPointerException; with attachToParent false a null parent is accepted.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a view is missing the exception is thrown with the root
        // already added to parent.
        return bind(root);
    }

    /**
     * Works on any tree whose root is a NestedScrollView containing these IDs, not only one built
     * by inflate; findViewById searches the root and its descendants and returns the first match
     * for each ID.
     */
    @NonNull
    public static FragmentJoinCompleteBinding bind(@NonNull View rootView) {
        // Looks up every required view; the first missing one breaks out and is reported by its ID.
        int id;
        // id lives outside the labeled block so that after any break it still holds the ID whose
        // lookup failed; a break skips the remaining lookups and the return and lands on the
        // throw.
        missingId: {
            // Lookups run in the order written, which decides what is reported when several views
            // are missing: with both et_code and tv_add absent, et_code is checked first, so the
            // exception names it and tv_add is never tried.
            id = R.id.bg_head;
            RadiusTextView bgHead = rootView.findViewById(id);
            if (bgHead == null) {
                break missingId;
            }

            id = R.id.btn_submit_account;
            SubmitButton2 btnSubmitAccount = rootView.findViewById(id);
            if (btnSubmitAccount == null) {
                break missingId;
            }

            id = R.id.btn_submit_personal;
            SubmitButton2 btnSubmitPersonal = rootView.findViewById(id);
            if (btnSubmitPersonal == null) {
                break missingId;
            }

            id = R.id.btn_submit_prevois1;
            SubmitButton2 btnSubmitPrevois1 = rootView.findViewById(id);
            if (btnSubmitPrevois1 == null) {
                break missingId;
            }

            id = R.id.btn_submit_prevois2;
            SubmitButton2 btnSubmitPrevois2 = rootView.findViewById(id);
            if (btnSubmitPrevois2 == null) {
                break missingId;
            }

            id = R.id.btn_submit_upload;
            SubmitButton2 btnSubmitUpload = rootView.findViewById(id);
            if (btnSubmitUpload == null) {
                break missingId;
            }

            id = R.id.et_account;
            CustomCountEditText2 etAccount = rootView.findViewById(id);
            if (etAccount == null) {
                break missingId;
            }

            id = R.id.et_birthday;
            CustomFieldText etBirthday = rootView.findViewById(id);
            if (etBirthday == null) {
                break missingId;
            }

            id = R.id.et_code;
            CustomCountEditText2 etCode = rootView.findViewById(id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.et_first_name;
            CustomCountEditText2 etFirstName = rootView.findViewById(id);
            if (etFirstName == null) {
                break missingId;
            }

            id = R.id.et_id_number;
            CustomCountEditText2 etIdNumber = rootView.findViewById(id);
            if (etIdNumber == null) {
                break missingId;
            }

            id = R.id.et_id_type;
            CustomFieldText etIdType = rootView.findViewById(id);
            if (etIdType == null) {
                break missingId;
            }

            id = R.id.et_last_name;
            CustomCountEditText2 etLastName = rootView.findViewById(id);
            if (etLastName == null) {
                break missingId;
            }

            id = R.id.et_middle_name;
            CustomCountEditText2 etMiddleName = rootView.findViewById(id);
            if (etMiddleName == null) {
                break missingId;
            }

            id = R.id.et_phone;
            CustomCountEditText2 etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.et_pwd;
            CustomCountEditText2 etPwd = rootView.findViewById(id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.group_add;
            Group groupAdd = rootView.findViewById(id);
            if (groupAdd == null) {
                break missingId;
            }

            id = R.id.group_delete;
            Group groupDelete = rootView.findViewById(id);
            if (groupDelete == null) {
                break missingId;
            }

            id = R.id.iv_add;
            AppCompatImageView ivAdd = rootView.findViewById(id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            AppCompatImageView ivDelete = rootView.findViewById(id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_head_add;
            AppCompatImageView ivHeadAdd = rootView.findViewById(id);
            if (ivHeadAdd == null) {
                break missingId;
            }

            id = R.id.iv_head_edit;
            AppCompatImageView ivHeadEdit = rootView.findViewById(id);
            if (ivHeadEdit == null) {
                break missingId;
            }

            id = R.id.iv_pic;
            AppCompatImageView ivPic = rootView.findViewById(id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.iv_user_head;
            AppCompatImageView ivUserHead = rootView.findViewById(id);
            if (ivUserHead == null) {
                break missingId;
            }

            id = R.id.ll_account;
            LinearLayoutCompat llAccount = rootView.findViewById(id);
            if (llAccount == null) {
                break missingId;
            }

            id = R.id.ll_personal;
            LinearLayoutCompat llPersonal = rootView.findViewById(id);
            if (llPersonal == null) {
                break missingId;
            }

            id = R.id.ll_root;
            LinearLayoutCompat llRoot = rootView.findViewById(id);
            if (llRoot == null) {
                break missingId;
            }

            id = R.id.ll_upload;
            LinearLayoutCompat llUpload = rootView.findViewById(id);
            if (llUpload == null) {
                break missingId;
            }

            id = R.id.rl_add_photo;
            RadiusRelativeLayout rlAddPhoto = rootView.findViewById(id);
            if (rlAddPhoto == null) {
                break missingId;
            }

            id = R.id.tv_add;
            AppCompatTextView tvAdd = rootView.findViewById(id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            AppCompatTextView tvDelete = rootView.findViewById(id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_face_upload;
            AppCompatTextView tvFaceUpload = rootView.findViewById(id);
            if (tvFaceUpload == null) {
                break missingId;
            }

            id = R.id.tv_pic_note;
            AppCompatTextView tvPicNote = rootView.findViewById(id);
            if (tvPicNote == null) {
                break missingId;
            }

            // Last required lookup; binding one more view means adding a lookup in this block, a
            // field, a constructor parameter and an argument in the matching position at the
            // construction call.
            id = R.id.view_progress;
            CompleteRegisterProgressView viewProgress = rootView.findViewById(id);
            if (viewProgress == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null; the cast comes after the lookups,
            // so a wrong root type still reports a missing ID first if one is absent, and
            // otherwise throws ClassCastException here.
            return new FragmentJoinCompleteBinding((NestedScrollView) rootView, bgHead, btnSubmitAccount,
                    btnSubmitPersonal, btnSubmitPrevois1, btnSubmitPrevois2, btnSubmitUpload,
                    etAccount, etBirthday, etCode, etFirstName, etIdNumber, etIdType, etLastName,
                    etMiddleName, etPhone, etPwd, groupAdd, groupDelete, ivAdd, ivDelete, ivHeadAdd,
                    ivHeadEdit, ivPic, ivUserHead, llAccount, llPersonal, llRoot, llUpload, rlAddPhoto,
                    tvAdd, tvDelete, tvFaceUpload, tvPicNote, viewProgress);
        }
        // getResourceName turns the failing integer ID back into its package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers of inflate or bind never receive a partly
        // bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
