/*
 * Collects typed references to every view in the activity_medical_history layout, so callers can
 * use these checkboxes, text fields, labels and containers without looking each one up again. A
 * caller can inflate the layout through either inflate overload, which both end in bind, or pass
 * an already inflated root straight to bind. bind looks up each view by resource ID in a fixed
 * sequence. At the first lookup that returns null it stops and throws, naming that ID. When every
 * lookup succeeds, it builds a holder whose public final fields and getRoot give access to the
 * views of that one view tree.
 */
package cn.jallevia.app.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.jallevia.app.doctor.R;

import com.norratix.network.views.custom.CustomTitleBar;

/**
 * Implements ViewBinding, so code written against that interface can reach the root through
 * getRoot. Instances come only from bind, because the constructor is private, and no field is ever
 * reassigned after construction.
 */
public final class ActivityMedicalHistoryBinding implements ViewBinding {
    /**
     * The top-level view, cast from the view passed to bind. The cast assumes the layout's root
     * element is a LinearLayout; any other root type makes bind throw ClassCastException after all
     * its lookups have passed.
     */
    private final LinearLayout rootView;
    /**
     * Every public view field is final and set once by the constructor. For any instance bind
     * returns, each field is non-null, because bind throws before construction if a lookup fails.
     */
    public final CheckBox medicalEmInfo;
    public final CheckBox medicalErmInfo;
    public final CheckBox medicalEtInfo;
    /**
     * EditText fields expose the input controls directly, so callers read or change their text
     * through these references rather than searching the tree again.
     */
    public final EditText medicalHistoryEd;
    public final CheckBox medicalHistoryEdbsInfo;
    public final CheckBox medicalHistoryGmckInfo;
    /**
     * TextView fields are declared as TextView, so the layout views behind them may be TextView or
     * any subclass. A view of an unrelated class under the same ID fails the cast in bind.
     */
    public final TextView medicalHistoryJzs;
    /**
     * LinearLayout fields hold container views next to the controls they contain, so a caller can
     * act on a whole group, for example its visibility, through a single reference.
     */
    public final LinearLayout medicalHistoryJzsLl8;
    public final LinearLayout medicalHistoryLl1;
    public final LinearLayout medicalHistoryLl3;
    public final LinearLayout medicalHistoryLl32;
    public final LinearLayout medicalHistoryLl4;
    public final LinearLayout medicalHistoryLl42;
    public final CheckBox medicalHistoryLl4ZcInfo;
    public final LinearLayout medicalHistoryLl6;
    public final EditText medicalHistoryQtEdit;
    public final CheckBox medicalHistoryREdbsInfo;
    public final CheckBox medicalHistoryRGmckInfo;
    public final EditText medicalHistoryRQtEdit;
    public final CheckBox medicalHistoryRShInfo;
    public final CheckBox medicalHistoryRYeInfo;
    public final CheckBox medicalHistoryRZeyInfo;
    public final CheckBox medicalHistoryShInfo;
    public final CheckBox medicalHistoryStzkGxyInfo;
    public final CheckBox medicalHistoryStzkGxzInfo;
    public final LinearLayout medicalHistoryStzkLl7;
    public final LinearLayout medicalHistoryStzkLl72;
    public final EditText medicalHistoryStzkQtEdit;
    public final TextView medicalHistoryStzkQtInfo;
    public final CheckBox medicalHistoryStzkTnbInfo;
    public final TextView medicalHistoryTlxj;
    public final LinearLayout medicalHistoryTlxjLl5;
    public final CheckBox medicalHistoryYeInfo;
    public final CheckBox medicalHistoryZcInfo;
    public final CheckBox medicalHistoryZeyInfo;
    public final TextView medicalHistoryZsjcJzs;
    public final LinearLayout medicalHistoryZsjcLl9;
    public final TextView medicalHistoryZtqInfo;
    public final LinearLayout medicalHistoryZtqLl5;
    /**
     * The only RelativeLayout-typed field, even though it shares the ll naming used by the
     * LinearLayout containers. If the layout's element type changes, the assignment in bind throws
     * ClassCastException.
     */
    public final RelativeLayout medicalHistoryZtqLl6;
    public final EditText medicalHistoryZtqSysjEdit;
    public final TextView medicalHistoryZtqSysjInfo;
    public final EditText medicalHistoryZtqXgEdit;
    public final TextView medicalHistoryZtqXgInfo;
    public final EditText medicalHistoryZtqXhEdit;
    public final TextView medicalHistoryZtqXhInfo;
    public final CheckBox medicalNoInfo;
    public final CheckBox medicalXyInfo;
    /**
     * Typed as CustomTitleBar from com.norratix.network.views.custom, so the view at title_bar
     * must be that class or a subclass.
     */
    public final CustomTitleBar titleBar;

    /**
     * Called only from bind, after every view has passed its null check. Many parameters share the
     * same type, mostly CheckBox, EditText and LinearLayout. Two of them swapped in bind's
     * argument list would still compile but wire the wrong views to the wrong fields, so the
     * argument order there must match this order exactly.
     */
    private ActivityMedicalHistoryBinding(LinearLayout rootView, CheckBox medicalEmInfo, CheckBox medicalErmInfo, CheckBox medicalEtInfo, EditText medicalHistoryEd, CheckBox medicalHistoryEdbsInfo, CheckBox medicalHistoryGmckInfo, TextView medicalHistoryJzs, LinearLayout medicalHistoryJzsLl8, LinearLayout medicalHistoryLl1, LinearLayout medicalHistoryLl3, LinearLayout medicalHistoryLl32, LinearLayout medicalHistoryLl4, LinearLayout medicalHistoryLl42, CheckBox medicalHistoryLl4ZcInfo, LinearLayout medicalHistoryLl6, EditText medicalHistoryQtEdit, CheckBox medicalHistoryREdbsInfo, CheckBox medicalHistoryRGmckInfo, EditText medicalHistoryRQtEdit, CheckBox medicalHistoryRShInfo, CheckBox medicalHistoryRYeInfo, CheckBox medicalHistoryRZeyInfo, CheckBox medicalHistoryShInfo, CheckBox medicalHistoryStzkGxyInfo, CheckBox medicalHistoryStzkGxzInfo, LinearLayout medicalHistoryStzkLl7, LinearLayout medicalHistoryStzkLl72, EditText medicalHistoryStzkQtEdit, TextView medicalHistoryStzkQtInfo, CheckBox medicalHistoryStzkTnbInfo, TextView medicalHistoryTlxj, LinearLayout medicalHistoryTlxjLl5, CheckBox medicalHistoryYeInfo, CheckBox medicalHistoryZcInfo, CheckBox medicalHistoryZeyInfo, TextView medicalHistoryZsjcJzs, LinearLayout medicalHistoryZsjcLl9, TextView medicalHistoryZtqInfo, LinearLayout medicalHistoryZtqLl5, RelativeLayout medicalHistoryZtqLl6, EditText medicalHistoryZtqSysjEdit, TextView medicalHistoryZtqSysjInfo, EditText medicalHistoryZtqXgEdit, TextView medicalHistoryZtqXgInfo, EditText medicalHistoryZtqXhEdit, TextView medicalHistoryZtqXhInfo, CheckBox medicalNoInfo, CheckBox medicalXyInfo, CustomTitleBar titleBar) {
        this.rootView = rootView;
        this.medicalEmInfo = medicalEmInfo;
        this.medicalErmInfo = medicalErmInfo;
        this.medicalEtInfo = medicalEtInfo;
        this.medicalHistoryEd = medicalHistoryEd;
        this.medicalHistoryEdbsInfo = medicalHistoryEdbsInfo;
        this.medicalHistoryGmckInfo = medicalHistoryGmckInfo;
        this.medicalHistoryJzs = medicalHistoryJzs;
        this.medicalHistoryJzsLl8 = medicalHistoryJzsLl8;
        this.medicalHistoryLl1 = medicalHistoryLl1;
        this.medicalHistoryLl3 = medicalHistoryLl3;
        this.medicalHistoryLl32 = medicalHistoryLl32;
        this.medicalHistoryLl4 = medicalHistoryLl4;
        this.medicalHistoryLl42 = medicalHistoryLl42;
        this.medicalHistoryLl4ZcInfo = medicalHistoryLl4ZcInfo;
        this.medicalHistoryLl6 = medicalHistoryLl6;
        this.medicalHistoryQtEdit = medicalHistoryQtEdit;
        this.medicalHistoryREdbsInfo = medicalHistoryREdbsInfo;
        this.medicalHistoryRGmckInfo = medicalHistoryRGmckInfo;
        this.medicalHistoryRQtEdit = medicalHistoryRQtEdit;
        this.medicalHistoryRShInfo = medicalHistoryRShInfo;
        this.medicalHistoryRYeInfo = medicalHistoryRYeInfo;
        this.medicalHistoryRZeyInfo = medicalHistoryRZeyInfo;
        this.medicalHistoryShInfo = medicalHistoryShInfo;
        this.medicalHistoryStzkGxyInfo = medicalHistoryStzkGxyInfo;
        this.medicalHistoryStzkGxzInfo = medicalHistoryStzkGxzInfo;
        this.medicalHistoryStzkLl7 = medicalHistoryStzkLl7;
        this.medicalHistoryStzkLl72 = medicalHistoryStzkLl72;
        this.medicalHistoryStzkQtEdit = medicalHistoryStzkQtEdit;
        this.medicalHistoryStzkQtInfo = medicalHistoryStzkQtInfo;
        this.medicalHistoryStzkTnbInfo = medicalHistoryStzkTnbInfo;
        this.medicalHistoryTlxj = medicalHistoryTlxj;
        this.medicalHistoryTlxjLl5 = medicalHistoryTlxjLl5;
        this.medicalHistoryYeInfo = medicalHistoryYeInfo;
        this.medicalHistoryZcInfo = medicalHistoryZcInfo;
        this.medicalHistoryZeyInfo = medicalHistoryZeyInfo;
        this.medicalHistoryZsjcJzs = medicalHistoryZsjcJzs;
        this.medicalHistoryZsjcLl9 = medicalHistoryZsjcLl9;
        this.medicalHistoryZtqInfo = medicalHistoryZtqInfo;
        this.medicalHistoryZtqLl5 = medicalHistoryZtqLl5;
        this.medicalHistoryZtqLl6 = medicalHistoryZtqLl6;
        this.medicalHistoryZtqSysjEdit = medicalHistoryZtqSysjEdit;
        this.medicalHistoryZtqSysjInfo = medicalHistoryZtqSysjInfo;
        this.medicalHistoryZtqXgEdit = medicalHistoryZtqXgEdit;
        this.medicalHistoryZtqXgInfo = medicalHistoryZtqXgInfo;
        this.medicalHistoryZtqXhEdit = medicalHistoryZtqXhEdit;
        this.medicalHistoryZtqXhInfo = medicalHistoryZtqXhInfo;
        this.medicalNoInfo = medicalNoInfo;
        this.medicalXyInfo = medicalXyInfo;
        this.titleBar = titleBar;
    }

    /**
     * Returns the same LinearLayout on every call. It narrows ViewBinding's View return type, so
     * callers get the LinearLayout without a cast.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false. The view is therefore inflated with
     * no parent to supply layout parameters and is left unattached.
     */
    public static ActivityMedicalHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the addView call has no null
     * check and would throw NullPointerException. When attachToParent is false, parent may be
     * null; if given, the inflater uses it only to build layout parameters for the root.
     */
    public static ActivityMedicalHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false as the third argument, even when the caller asked for attachment.
        // With true, LayoutInflater.inflate returns the parent instead of the inflated layout's
        // root. bind would then search the parent and cast it to LinearLayout, and the binding
        // would describe the wrong tree.
        View root = inflater.inflate(R.layout.activity_medical_history, parent, false);
        if (attachToParent) {
            // Attachment is done by hand here so that root remains the layout's own top view
            // whether or not it joins the parent.
            parent.addView(root);
        }
        // bind runs after any attachment, so the binding is built from the same root in both cases
        // and the parent does not change the lookups.
        return bind(root);
    }

    /**
     * Works on any view whose tree holds these IDs, including one inflated elsewhere. findViewById
     * searches rootView and its descendants; if an ID appears more than once, the view it returns
     * is the one bound.
     */
    public static ActivityMedicalHistoryBinding bind(View rootView) {
        // Declared outside the labelled block so that it is still in scope at the throw after the
        // block. It always holds the ID of the most recent lookup.
        int id;
        // Every break missingId jumps past the return to the throw. Control cannot leave this
        // block normally, because its last statement returns.
        missingId: {
        // Lookups run in alphabetical order of ID name: medical_em_info first, then
        // medical_history_ IDs, then medical_no_info, medical_xy_info and title_bar. With several
        // views missing, the error names the earliest one. For example, if both medical_no_info
        // and title_bar are absent, the message names medical_no_info.
        id = R.id.medical_em_info;
        // findViewById is generic, so the result is cast to the declared local type. A view that
        // exists under this ID but has an unrelated class throws ClassCastException here, not the
        // NullPointerException used for missing views.
        CheckBox medicalEmInfo = rootView.findViewById(id);
        if (medicalEmInfo == null) {
            break missingId;
        }

        id = R.id.medical_erm_info;
        CheckBox medicalErmInfo = rootView.findViewById(id);
        if (medicalErmInfo == null) {
            break missingId;
        }

        id = R.id.medical_et_info;
        CheckBox medicalEtInfo = rootView.findViewById(id);
        if (medicalEtInfo == null) {
            break missingId;
        }

        // The first EditText lookup, following the same pattern as the rest: assign id, look up,
        // break on null. The order of those three steps matters because the throw reads id.
        id = R.id.medical_history_ed;
        EditText medicalHistoryEd = rootView.findViewById(id);
        if (medicalHistoryEd == null) {
            break missingId;
        }

        id = R.id.medical_history_edbs_info;
        CheckBox medicalHistoryEdbsInfo = rootView.findViewById(id);
        if (medicalHistoryEdbsInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_gmck_info;
        CheckBox medicalHistoryGmckInfo = rootView.findViewById(id);
        if (medicalHistoryGmckInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_jzs;
        TextView medicalHistoryJzs = rootView.findViewById(id);
        if (medicalHistoryJzs == null) {
            break missingId;
        }

        // Container lookups are required like the controls. A layout variant that drops a wrapper
        // LinearLayout fails bind even if every control inside it is still present.
        id = R.id.medical_history_jzs_ll8;
        LinearLayout medicalHistoryJzsLl8 = rootView.findViewById(id);
        if (medicalHistoryJzsLl8 == null) {
            break missingId;
        }

        id = R.id.medical_history_ll1;
        LinearLayout medicalHistoryLl1 = rootView.findViewById(id);
        if (medicalHistoryLl1 == null) {
            break missingId;
        }

        id = R.id.medical_history_ll3;
        LinearLayout medicalHistoryLl3 = rootView.findViewById(id);
        if (medicalHistoryLl3 == null) {
            break missingId;
        }

        // The ID spells ll3_2 with an underscore that the field name medicalHistoryLl32 drops.
        // Searching the layout for the field's spelling will not find this view; the same applies
        // to ll4_2 and stzk_ll7_2.
        id = R.id.medical_history_ll3_2;
        LinearLayout medicalHistoryLl32 = rootView.findViewById(id);
        if (medicalHistoryLl32 == null) {
            break missingId;
        }

        id = R.id.medical_history_ll4;
        LinearLayout medicalHistoryLl4 = rootView.findViewById(id);
        if (medicalHistoryLl4 == null) {
            break missingId;
        }

        id = R.id.medical_history_ll4_2;
        LinearLayout medicalHistoryLl42 = rootView.findViewById(id);
        if (medicalHistoryLl42 == null) {
            break missingId;
        }

        // A CheckBox even though its ID starts like the container IDs. It is a separate lookup
        // from medical_history_zc_info further down, and each needs its own view in the layout.
        id = R.id.medical_history_ll4_zc_info;
        CheckBox medicalHistoryLl4ZcInfo = rootView.findViewById(id);
        if (medicalHistoryLl4ZcInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_ll6;
        LinearLayout medicalHistoryLl6 = rootView.findViewById(id);
        if (medicalHistoryLl6 == null) {
            break missingId;
        }

        id = R.id.medical_history_qt_edit;
        EditText medicalHistoryQtEdit = rootView.findViewById(id);
        if (medicalHistoryQtEdit == null) {
            break missingId;
        }

        id = R.id.medical_history_r_edbs_info;
        CheckBox medicalHistoryREdbsInfo = rootView.findViewById(id);
        if (medicalHistoryREdbsInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_r_gmck_info;
        CheckBox medicalHistoryRGmckInfo = rootView.findViewById(id);
        if (medicalHistoryRGmckInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_r_qt_edit;
        EditText medicalHistoryRQtEdit = rootView.findViewById(id);
        if (medicalHistoryRQtEdit == null) {
            break missingId;
        }

        id = R.id.medical_history_r_sh_info;
        CheckBox medicalHistoryRShInfo = rootView.findViewById(id);
        if (medicalHistoryRShInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_r_ye_info;
        CheckBox medicalHistoryRYeInfo = rootView.findViewById(id);
        if (medicalHistoryRYeInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_r_zey_info;
        CheckBox medicalHistoryRZeyInfo = rootView.findViewById(id);
        if (medicalHistoryRZeyInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_sh_info;
        CheckBox medicalHistoryShInfo = rootView.findViewById(id);
        if (medicalHistoryShInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_stzk_gxy_info;
        CheckBox medicalHistoryStzkGxyInfo = rootView.findViewById(id);
        if (medicalHistoryStzkGxyInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_stzk_gxz_info;
        CheckBox medicalHistoryStzkGxzInfo = rootView.findViewById(id);
        if (medicalHistoryStzkGxzInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_stzk_ll7;
        LinearLayout medicalHistoryStzkLl7 = rootView.findViewById(id);
        if (medicalHistoryStzkLl7 == null) {
            break missingId;
        }

        // Paired with the stzk_ll7 lookup just before it. Both IDs must exist, since neither
        // lookup is optional.
        id = R.id.medical_history_stzk_ll7_2;
        LinearLayout medicalHistoryStzkLl72 = rootView.findViewById(id);
        if (medicalHistoryStzkLl72 == null) {
            break missingId;
        }

        id = R.id.medical_history_stzk_qt_edit;
        EditText medicalHistoryStzkQtEdit = rootView.findViewById(id);
        if (medicalHistoryStzkQtEdit == null) {
            break missingId;
        }

        id = R.id.medical_history_stzk_qt_info;
        TextView medicalHistoryStzkQtInfo = rootView.findViewById(id);
        if (medicalHistoryStzkQtInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_stzk_tnb_info;
        CheckBox medicalHistoryStzkTnbInfo = rootView.findViewById(id);
        if (medicalHistoryStzkTnbInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_tlxj;
        TextView medicalHistoryTlxj = rootView.findViewById(id);
        if (medicalHistoryTlxj == null) {
            break missingId;
        }

        id = R.id.medical_history_tlxj_ll5;
        LinearLayout medicalHistoryTlxjLl5 = rootView.findViewById(id);
        if (medicalHistoryTlxjLl5 == null) {
            break missingId;
        }

        id = R.id.medical_history_ye_info;
        CheckBox medicalHistoryYeInfo = rootView.findViewById(id);
        if (medicalHistoryYeInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_zc_info;
        CheckBox medicalHistoryZcInfo = rootView.findViewById(id);
        if (medicalHistoryZcInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_zey_info;
        CheckBox medicalHistoryZeyInfo = rootView.findViewById(id);
        if (medicalHistoryZeyInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_zsjc_jzs;
        TextView medicalHistoryZsjcJzs = rootView.findViewById(id);
        if (medicalHistoryZsjcJzs == null) {
            break missingId;
        }

        id = R.id.medical_history_zsjc_ll9;
        LinearLayout medicalHistoryZsjcLl9 = rootView.findViewById(id);
        if (medicalHistoryZsjcLl9 == null) {
            break missingId;
        }

        id = R.id.medical_history_ztq_info;
        TextView medicalHistoryZtqInfo = rootView.findViewById(id);
        if (medicalHistoryZtqInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_ztq_ll5;
        LinearLayout medicalHistoryZtqLl5 = rootView.findViewById(id);
        if (medicalHistoryZtqLl5 == null) {
            break missingId;
        }

        // The one lookup cast to RelativeLayout. If this ID ever points at a LinearLayout, bind
        // throws ClassCastException here.
        id = R.id.medical_history_ztq_ll6;
        RelativeLayout medicalHistoryZtqLl6 = rootView.findViewById(id);
        if (medicalHistoryZtqLl6 == null) {
            break missingId;
        }

        id = R.id.medical_history_ztq_sysj_edit;
        EditText medicalHistoryZtqSysjEdit = rootView.findViewById(id);
        if (medicalHistoryZtqSysjEdit == null) {
            break missingId;
        }

        id = R.id.medical_history_ztq_sysj_info;
        TextView medicalHistoryZtqSysjInfo = rootView.findViewById(id);
        if (medicalHistoryZtqSysjInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_ztq_xg_edit;
        EditText medicalHistoryZtqXgEdit = rootView.findViewById(id);
        if (medicalHistoryZtqXgEdit == null) {
            break missingId;
        }

        id = R.id.medical_history_ztq_xg_info;
        TextView medicalHistoryZtqXgInfo = rootView.findViewById(id);
        if (medicalHistoryZtqXgInfo == null) {
            break missingId;
        }

        id = R.id.medical_history_ztq_xh_edit;
        EditText medicalHistoryZtqXhEdit = rootView.findViewById(id);
        if (medicalHistoryZtqXhEdit == null) {
            break missingId;
        }

        id = R.id.medical_history_ztq_xh_info;
        TextView medicalHistoryZtqXhInfo = rootView.findViewById(id);
        if (medicalHistoryZtqXhInfo == null) {
            break missingId;
        }

        // These remaining IDs sit outside the medical_history_ prefix. They come last only because
        // of alphabetical order, not because of where they appear in the layout.
        id = R.id.medical_no_info;
        CheckBox medicalNoInfo = rootView.findViewById(id);
        if (medicalNoInfo == null) {
            break missingId;
        }

        id = R.id.medical_xy_info;
        CheckBox medicalXyInfo = rootView.findViewById(id);
        if (medicalXyInfo == null) {
            break missingId;
        }

        // The one ID without a medical prefix. It is looked up last, so a missing title bar is
        // reported only when every other view was found.
        id = R.id.title_bar;
        CustomTitleBar titleBar = rootView.findViewById(id);
        if (titleBar == null) {
            break missingId;
        }

        // Reached only when all lookups returned non-null. The cast of rootView happens here,
        // after every lookup, so a wrong root type is reported only once all IDs were found.
        return new ActivityMedicalHistoryBinding((LinearLayout) rootView, medicalEmInfo,
                medicalErmInfo, medicalEtInfo, medicalHistoryEd, medicalHistoryEdbsInfo,
                medicalHistoryGmckInfo, medicalHistoryJzs, medicalHistoryJzsLl8,
                medicalHistoryLl1, medicalHistoryLl3, medicalHistoryLl32,
                medicalHistoryLl4, medicalHistoryLl42, medicalHistoryLl4ZcInfo,
                medicalHistoryLl6, medicalHistoryQtEdit, medicalHistoryREdbsInfo,
                medicalHistoryRGmckInfo, medicalHistoryRQtEdit, medicalHistoryRShInfo,
                medicalHistoryRYeInfo, medicalHistoryRZeyInfo, medicalHistoryShInfo,
                medicalHistoryStzkGxyInfo, medicalHistoryStzkGxzInfo, medicalHistoryStzkLl7,
                medicalHistoryStzkLl72, medicalHistoryStzkQtEdit, medicalHistoryStzkQtInfo,
                medicalHistoryStzkTnbInfo, medicalHistoryTlxj, medicalHistoryTlxjLl5,
                medicalHistoryYeInfo, medicalHistoryZcInfo, medicalHistoryZeyInfo,
                medicalHistoryZsjcJzs, medicalHistoryZsjcLl9, medicalHistoryZtqInfo,
                medicalHistoryZtqLl5, medicalHistoryZtqLl6, medicalHistoryZtqSysjEdit,
                medicalHistoryZtqSysjInfo, medicalHistoryZtqXgEdit, medicalHistoryZtqXgInfo,
                medicalHistoryZtqXhEdit, medicalHistoryZtqXhInfo, medicalNoInfo,
                medicalXyInfo, titleBar);
        }
        // Reached only through a break, with id still holding the failed lookup's ID because each
        // step assigns id before calling findViewById. getResourceName turns that number into the
        // full resource name, in package:type/entry form, which names the view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
