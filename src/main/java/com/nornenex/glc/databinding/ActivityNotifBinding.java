/*
 * Inflates the activity_notif layout and holds typed references to its RelativeLayout root and
 * twenty-seven descendant views. Both inflate overloads end in bind, which is the only caller of
 * the private constructor, so any instance has passed bind's lookup of every required ID. bind
 * searches the given view tree by ID in field order. It throws a NullPointerException naming the
 * first absent ID, and otherwise hands all found views to the constructor. getRoot returns the
 * same view bind received, cast to RelativeLayout.
 */
package com.nornenex.glc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

import com.nornenex.glc.R;

public final class ActivityNotifBinding implements ViewBinding {
  /**
   * Holds the view bind received; because bind casts it, a root of any other type fails with
   * ClassCastException before an instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public final fields are assigned once in the constructor, and bind only reaches the
   * constructor after a non-null lookup for each, so none of them is null on a constructed
   * instance.
   */
  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView btnView2;

  @NonNull
  public final TextView hSubtitle;

  @NonNull
  public final TextView hTitle;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView107;

  @NonNull
  public final ImageView imageView113;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final GridLayout listProduct;

  @NonNull
  public final GridLayout listUpdate;

  @NonNull
  public final LinearLayout notifType;

  @NonNull
  public final RelativeLayout rTab0;

  @NonNull
  public final RelativeLayout rTab1;

  @NonNull
  public final RelativeLayout search;

  @NonNull
  public final EditText serachText;

  @NonNull
  public final TextView tConfirm;

  @NonNull
  public final TextView tConplete;

  @NonNull
  public final TextView tPending;

  @NonNull
  public final TextView tab0;

  @NonNull
  public final TextView tab0A;

  @NonNull
  public final TextView tab1;

  @NonNull
  public final TextView tab1A;

  @NonNull
  public final RelativeLayout topnav;

  @NonNull
  public final LinearLayout transactionStatus;

  @NonNull
  public final View view10;

  @NonNull
  public final View view11;

  /**
   * Private so that bind is the only way to build an instance; it stores the arguments as given,
   * without checks, relying on bind's null tests.
   */
  private ActivityNotifBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnSearch,
      @NonNull ImageView btnView2, @NonNull TextView hSubtitle, @NonNull TextView hTitle,
      @NonNull ImageView imageView10, @NonNull ImageView imageView107, @NonNull ImageView imageView113,
      @NonNull ImageView imageView5, @NonNull ImageView imageView9, @NonNull GridLayout listProduct,
      @NonNull GridLayout listUpdate, @NonNull LinearLayout notifType,
      @NonNull RelativeLayout rTab0, @NonNull RelativeLayout rTab1, @NonNull RelativeLayout search,
      @NonNull EditText serachText, @NonNull TextView tConfirm, @NonNull TextView tConplete,
      @NonNull TextView tPending, @NonNull TextView tab0, @NonNull TextView tab0A,
      @NonNull TextView tab1, @NonNull TextView tab1A, @NonNull RelativeLayout topnav,
      @NonNull LinearLayout transactionStatus, @NonNull View view10, @NonNull View view11) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.btnView2 = btnView2;
    this.hSubtitle = hSubtitle;
    this.hTitle = hTitle;
    this.imageView10 = imageView10;
    this.imageView107 = imageView107;
    this.imageView113 = imageView113;
    this.imageView5 = imageView5;
    this.imageView9 = imageView9;
    this.listProduct = listProduct;
    this.listUpdate = listUpdate;
    this.notifType = notifType;
    this.rTab0 = rTab0;
    this.rTab1 = rTab1;
    this.search = search;
    this.serachText = serachText;
    this.tConfirm = tConfirm;
    this.tConplete = tConplete;
    this.tPending = tPending;
    this.tab0 = tab0;
    this.tab0A = tab0A;
    this.tab1 = tab1;
    this.tab1A = tab1A;
    this.topnav = topnav;
    this.transactionStatus = transactionStatus;
    this.view10 = view10;
    this.view11 = view11;
  }

  /**
   * Satisfies ViewBinding with the narrower RelativeLayout type, returning the same object that
   * was passed to bind rather than a new view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root is left detached; same as calling the
   * three-argument overload with null and false.
   */
  @NonNull
  public static ActivityNotifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; when
   * false, parent may be null.
   */
  @NonNull
  public static ActivityNotifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return the parent
    // instead of the inflated view, and bind needs the inflated view itself; passing parent still
    // lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.activity_notif, parent, false);
    // Attaching after inflation keeps the returned root as the inflated view; addView places it as
    // the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing ID throws while the view is already inside
    // parent.
    return bind(root);
  }

  /**
   * Accepts an already inflated tree; throws NullPointerException for a missing ID, and
   * ClassCastException if the root or a found view has a different type than its field.
   */
  @NonNull
  public static ActivityNotifBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labeled block lets each failed lookup skip the rest and land on the throw below with id
    // still holding the ID that failed; the return inside the block is the only way past it
    // without throwing.
    missingId: {
      // id is overwritten before every lookup, so if btn_search is found but btn_view2 is not, the
      // error names btn_view2 and never an earlier ID.
      id = R.id.btn_search;
      // findViewById searches rootView and its descendants; the result is cast to ImageView on
      // assignment.
      ImageView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_view2;
      ImageView btnView2 = rootView.findViewById(id);
      if (btnView2 == null) {
        break missingId;
      }

      id = R.id.h_subtitle;
      TextView hSubtitle = rootView.findViewById(id);
      if (hSubtitle == null) {
        break missingId;
      }

      id = R.id.h_title;
      TextView hTitle = rootView.findViewById(id);
      if (hTitle == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = rootView.findViewById(id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView107;
      ImageView imageView107 = rootView.findViewById(id);
      if (imageView107 == null) {
        break missingId;
      }

      id = R.id.imageView113;
      ImageView imageView113 = rootView.findViewById(id);
      if (imageView113 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = rootView.findViewById(id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.list_product;
      GridLayout listProduct = rootView.findViewById(id);
      if (listProduct == null) {
        break missingId;
      }

      id = R.id.list_update;
      GridLayout listUpdate = rootView.findViewById(id);
      if (listUpdate == null) {
        break missingId;
      }

      id = R.id.notif_type;
      LinearLayout notifType = rootView.findViewById(id);
      if (notifType == null) {
        break missingId;
      }

      id = R.id.r_tab_0;
      RelativeLayout rTab0 = rootView.findViewById(id);
      if (rTab0 == null) {
        break missingId;
      }

      id = R.id.r_tab_1;
      RelativeLayout rTab1 = rootView.findViewById(id);
      if (rTab1 == null) {
        break missingId;
      }

      id = R.id.search;
      RelativeLayout search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.serach_text;
      // The assignment casts to EditText, so a view with this ID of a different type throws
      // ClassCastException here rather than reaching the null check.
      EditText serachText = rootView.findViewById(id);
      if (serachText == null) {
        break missingId;
      }

      id = R.id.t_confirm;
      TextView tConfirm = rootView.findViewById(id);
      if (tConfirm == null) {
        break missingId;
      }

      id = R.id.t_conplete;
      TextView tConplete = rootView.findViewById(id);
      if (tConplete == null) {
        break missingId;
      }

      id = R.id.t_pending;
      TextView tPending = rootView.findViewById(id);
      if (tPending == null) {
        break missingId;
      }

      id = R.id.tab_0;
      TextView tab0 = rootView.findViewById(id);
      if (tab0 == null) {
        break missingId;
      }

      id = R.id.tab_0_a;
      TextView tab0A = rootView.findViewById(id);
      if (tab0A == null) {
        break missingId;
      }

      id = R.id.tab_1;
      TextView tab1 = rootView.findViewById(id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab_1_a;
      TextView tab1A = rootView.findViewById(id);
      if (tab1A == null) {
        break missingId;
      }

      id = R.id.topnav;
      RelativeLayout topnav = rootView.findViewById(id);
      if (topnav == null) {
        break missingId;
      }

      id = R.id.transaction_status;
      LinearLayout transactionStatus = rootView.findViewById(id);
      if (transactionStatus == null) {
        break missingId;
      }

      id = R.id.view10;
      // Declared as a plain View, so any view type with this ID is accepted; only absence can fail
      // here.
      View view10 = rootView.findViewById(id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = rootView.findViewById(id);
      if (view11 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; argument order must match the constructor's
      // parameter order, since many adjacent parameters share a type and a swap would still
      // compile.
      return new ActivityNotifBinding((RelativeLayout) rootView, btnSearch, btnView2, hSubtitle,
          hTitle, imageView10, imageView107, imageView113, imageView5, imageView9, listProduct,
          listUpdate, notifType, rTab0, rTab1, search, serachText, tConfirm, tConplete, tPending,
          tab0, tab0A, tab1, tab1A, topnav, transactionStatus, view10, view11);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if the ID has no name in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
