/*
 * Binds the views of the activity_screen1 layout to typed final fields. The layout has a frame
 * root holding two toolbars, four text fields each wrapped in a TextInputLayout, two calculation
 * buttons, labels and separators. Callers get an instance from inflate, which inflates the layout
 * and passes its root to bind, or from bind directly with a root that is already inflated. bind
 * looks up each child by resource id in a fixed order and builds the object only when every lookup
 * succeeds; otherwise it throws, naming the first id that was not found. The fields are final, and
 * getRoot returns the same root that the lookups searched.
 */
package com.mirinia.heatwindcalc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.mirinia.heatwindcalc.R;
import com.privora.android.mobilebottomtoolbar;
import com.privora.android.mobilebutton;
import com.privora.android.mobilelabel;
import com.privora.android.mobilenavigationtoolbar;
import com.privora.android.mobileseparator;
import com.privora.android.mobiletextfield;

/**
 * Suppresses unused-declaration warnings for public fields and methods that no caller may read.
 */
@SuppressWarnings("UnusedDeclaration")
public final class ActivityScreen1Binding implements ViewBinding {
  /**
   * Root of the inflated layout returned by getRoot; it is the same object as FullLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final mobilebottomtoolbar Bottomtoolbar;

  /**
   * Not found by id: bind casts the root itself to FrameLayout and stores it here, so this and
   * rootView reference one view.
   */
  @NonNull
  public final FrameLayout FullLayout;

  @NonNull
  public final mobilenavigationtoolbar Navtoolbar;

  /**
   * Filled from the resource id _ownerLayout, whose spelling differs from this field's name.
   */
  @NonNull
  public final FrameLayout OwnerLayout;

  /**
   * Each Parent field holds the TextInputLayout container found by its own id, separate from the
   * matching text field below; bind requires both to exist.
   */
  @NonNull
  public final TextInputLayout Parenttxtheatindextemp;

  @NonNull
  public final TextInputLayout Parenttxtrelativehumidity;

  @NonNull
  public final TextInputLayout Parenttxtwindchilltemp;

  @NonNull
  public final TextInputLayout Parenttxtwindspeed;

  @NonNull
  public final mobilebutton btncalculatehi;

  @NonNull
  public final mobilebutton btncalculatewc;

  @NonNull
  public final mobilelabel label1;

  @NonNull
  public final mobilelabel lblheatindex;

  @NonNull
  public final mobilelabel lblheatindextemp;

  @NonNull
  public final mobilelabel lblrelativehumidity;

  @NonNull
  public final mobilelabel lblwindchill;

  @NonNull
  public final mobilelabel lblwindspeed;

  @NonNull
  public final mobilelabel lblwindspeedtemp;

  @NonNull
  public final mobileseparator separator1;

  @NonNull
  public final mobileseparator separator2;

  @NonNull
  public final mobiletextfield txtheatindextemp;

  @NonNull
  public final mobiletextfield txtrelativehumidity;

  @NonNull
  public final mobiletextfield txtwindchilltemp;

  @NonNull
  public final mobiletextfield txtwindspeed;

  /**
   * Private, so bind is the only way to build an instance, and bind calls this only after every
   * lookup has returned non-null.
   */
  private ActivityScreen1Binding(@NonNull FrameLayout rootView,
      @NonNull mobilebottomtoolbar Bottomtoolbar, @NonNull FrameLayout FullLayout,
      @NonNull mobilenavigationtoolbar Navtoolbar, @NonNull FrameLayout OwnerLayout,
      @NonNull TextInputLayout Parenttxtheatindextemp,
      @NonNull TextInputLayout Parenttxtrelativehumidity,
      @NonNull TextInputLayout Parenttxtwindchilltemp,
      @NonNull TextInputLayout Parenttxtwindspeed, @NonNull mobilebutton btncalculatehi,
      @NonNull mobilebutton btncalculatewc, @NonNull mobilelabel label1,
      @NonNull mobilelabel lblheatindex, @NonNull mobilelabel lblheatindextemp,
      @NonNull mobilelabel lblrelativehumidity, @NonNull mobilelabel lblwindchill,
      @NonNull mobilelabel lblwindspeed, @NonNull mobilelabel lblwindspeedtemp,
      @NonNull mobileseparator separator1, @NonNull mobileseparator separator2,
      @NonNull mobiletextfield txtheatindextemp, @NonNull mobiletextfield txtrelativehumidity,
      @NonNull mobiletextfield txtwindchilltemp, @NonNull mobiletextfield txtwindspeed) {
    this.rootView = rootView;
    this.Bottomtoolbar = Bottomtoolbar;
    this.FullLayout = FullLayout;
    this.Navtoolbar = Navtoolbar;
    this.OwnerLayout = OwnerLayout;
    this.Parenttxtheatindextemp = Parenttxtheatindextemp;
    this.Parenttxtrelativehumidity = Parenttxtrelativehumidity;
    this.Parenttxtwindchilltemp = Parenttxtwindchilltemp;
    this.Parenttxtwindspeed = Parenttxtwindspeed;
    this.btncalculatehi = btncalculatehi;
    this.btncalculatewc = btncalculatewc;
    this.label1 = label1;
    this.lblheatindex = lblheatindex;
    this.lblheatindextemp = lblheatindextemp;
    this.lblrelativehumidity = lblrelativehumidity;
    this.lblwindchill = lblwindchill;
    this.lblwindspeed = lblwindspeed;
    this.lblwindspeedtemp = lblwindspeedtemp;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.txtheatindextemp = txtheatindextemp;
    this.txtrelativehumidity = txtrelativehumidity;
    this.txtwindchilltemp = txtwindchilltemp;
    this.txtwindspeed = txtwindspeed;
  }

  /**
   * Implements ViewBinding by returning the layout root, typed as FrameLayout rather than View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreen1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root receives no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreen1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; false leaves
    // attaching to the explicit step below.
    View root = inflater.inflate(R.layout.activity_screen1, parent, false);
    // When attachToParent is true, parent is dereferenced, so a caller asking for attachment must
    // also supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookups as a root given to bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivityScreen1Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Any break leaves this labeled block and skips the constructor call, falling through to the
    // error path after it.
    missingId: {
      id = R.id.Bottomtoolbar;
      mobilebottomtoolbar Bottomtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (Bottomtoolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up; if it is not a FrameLayout this throws
      // ClassCastException, but only after the Bottomtoolbar lookup has succeeded.
      FrameLayout FullLayout = (FrameLayout) rootView;

      id = R.id.Navtoolbar;
      mobilenavigationtoolbar Navtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (Navtoolbar == null) {
        break missingId;
      }

      // The id name starts with an underscore while the local variable does not.
      id = R.id._ownerLayout;
      FrameLayout OwnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (OwnerLayout == null) {
        break missingId;
      }

      id = R.id.Parenttxtheatindextemp;
      TextInputLayout Parenttxtheatindextemp = ViewBindings.findChildViewById(rootView, id);
      if (Parenttxtheatindextemp == null) {
        break missingId;
      }

      id = R.id.Parenttxtrelativehumidity;
      TextInputLayout Parenttxtrelativehumidity = ViewBindings.findChildViewById(rootView, id);
      if (Parenttxtrelativehumidity == null) {
        break missingId;
      }

      id = R.id.Parenttxtwindchilltemp;
      TextInputLayout Parenttxtwindchilltemp = ViewBindings.findChildViewById(rootView, id);
      if (Parenttxtwindchilltemp == null) {
        break missingId;
      }

      id = R.id.Parenttxtwindspeed;
      TextInputLayout Parenttxtwindspeed = ViewBindings.findChildViewById(rootView, id);
      if (Parenttxtwindspeed == null) {
        break missingId;
      }

      // The buttons are looked up after all four TextInputLayout containers, so a missing
      // container is reported before a missing button.
      id = R.id.btncalculatehi;
      mobilebutton btncalculatehi = ViewBindings.findChildViewById(rootView, id);
      if (btncalculatehi == null) {
        break missingId;
      }

      id = R.id.btncalculatewc;
      mobilebutton btncalculatewc = ViewBindings.findChildViewById(rootView, id);
      if (btncalculatewc == null) {
        break missingId;
      }

      id = R.id.label1;
      mobilelabel label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.lblheatindex;
      mobilelabel lblheatindex = ViewBindings.findChildViewById(rootView, id);
      if (lblheatindex == null) {
        break missingId;
      }

      id = R.id.lblheatindextemp;
      mobilelabel lblheatindextemp = ViewBindings.findChildViewById(rootView, id);
      if (lblheatindextemp == null) {
        break missingId;
      }

      id = R.id.lblrelativehumidity;
      mobilelabel lblrelativehumidity = ViewBindings.findChildViewById(rootView, id);
      if (lblrelativehumidity == null) {
        break missingId;
      }

      id = R.id.lblwindchill;
      mobilelabel lblwindchill = ViewBindings.findChildViewById(rootView, id);
      if (lblwindchill == null) {
        break missingId;
      }

      id = R.id.lblwindspeed;
      mobilelabel lblwindspeed = ViewBindings.findChildViewById(rootView, id);
      if (lblwindspeed == null) {
        break missingId;
      }

      id = R.id.lblwindspeedtemp;
      mobilelabel lblwindspeedtemp = ViewBindings.findChildViewById(rootView, id);
      if (lblwindspeedtemp == null) {
        break missingId;
      }

      // Separators are required like every other view here; a layout without them fails the whole
      // bind.
      id = R.id.separator1;
      mobileseparator separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      mobileseparator separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      // The inner text fields come last. For example, if only txtwindspeed is absent, every
      // earlier lookup succeeds, id ends as R.id.txtwindspeed and the error names that view.
      id = R.id.txtheatindextemp;
      mobiletextfield txtheatindextemp = ViewBindings.findChildViewById(rootView, id);
      if (txtheatindextemp == null) {
        break missingId;
      }

      id = R.id.txtrelativehumidity;
      mobiletextfield txtrelativehumidity = ViewBindings.findChildViewById(rootView, id);
      if (txtrelativehumidity == null) {
        break missingId;
      }

      id = R.id.txtwindchilltemp;
      mobiletextfield txtwindchilltemp = ViewBindings.findChildViewById(rootView, id);
      if (txtwindchilltemp == null) {
        break missingId;
      }

      id = R.id.txtwindspeed;
      mobiletextfield txtwindspeed = ViewBindings.findChildViewById(rootView, id);
      if (txtwindspeed == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, so rootView and FullLayout receive the same
      // reference.
      return new ActivityScreen1Binding((FrameLayout) rootView, Bottomtoolbar, FullLayout,
          Navtoolbar, OwnerLayout, Parenttxtheatindextemp, Parenttxtrelativehumidity,
          Parenttxtwindchilltemp, Parenttxtwindspeed, btncalculatehi, btncalculatewc, label1,
          lblheatindex, lblheatindextemp, lblrelativehumidity, lblwindchill, lblwindspeed,
          lblwindspeedtemp, separator1, separator2, txtheatindextemp, txtrelativehumidity,
          txtwindchilltemp, txtwindspeed);
    }
    // Turns the numeric id left in id into its full resource name, of the form package:type/name,
    // for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so callers never see an instance with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
