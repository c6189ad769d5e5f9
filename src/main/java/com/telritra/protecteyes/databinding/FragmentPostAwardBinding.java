/*
 * Binds the fragment_post_award layout, a LinearLayout root holding thirty ImageViews with ids
 * tvFollow_001 through tvFollow_030. Both inflate overloads build the tree and defer to bind. bind
 * casts the root, looks up the thirty images one by one in numeric order, and passes them to the
 * private constructor only when all are present. The root is exposed twice, through getRoot and
 * through the public RootView field, and both refer to the same LinearLayout. Any missing image
 * stops the lookups and raises a NullPointerException naming that image's id.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;

public final class FragmentPostAwardBinding implements ViewBinding {
  /**
   * This is returned by getRoot and is the same object as RootView, so either one reaches the root
   * layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a public alias of the root. bind fills it from the same cast as rootView, so the two
   * fields always hold one reference.
   */
  @NonNull
  public final LinearLayout RootView;

  /**
   * Field names drop the underscore of their ids. tvFollow001 holds the view with id tvFollow_001,
   * and so on up to tvFollow030 for tvFollow_030.
   */
  @NonNull
  public final ImageView tvFollow001;

  @NonNull
  public final ImageView tvFollow002;

  @NonNull
  public final ImageView tvFollow003;

  @NonNull
  public final ImageView tvFollow004;

  @NonNull
  public final ImageView tvFollow005;

  @NonNull
  public final ImageView tvFollow006;

  @NonNull
  public final ImageView tvFollow007;

  @NonNull
  public final ImageView tvFollow008;

  @NonNull
  public final ImageView tvFollow009;

  @NonNull
  public final ImageView tvFollow010;

  @NonNull
  public final ImageView tvFollow011;

  @NonNull
  public final ImageView tvFollow012;

  @NonNull
  public final ImageView tvFollow013;

  @NonNull
  public final ImageView tvFollow014;

  @NonNull
  public final ImageView tvFollow015;

  @NonNull
  public final ImageView tvFollow016;

  @NonNull
  public final ImageView tvFollow017;

  @NonNull
  public final ImageView tvFollow018;

  @NonNull
  public final ImageView tvFollow019;

  @NonNull
  public final ImageView tvFollow020;

  @NonNull
  public final ImageView tvFollow021;

  @NonNull
  public final ImageView tvFollow022;

  @NonNull
  public final ImageView tvFollow023;

  @NonNull
  public final ImageView tvFollow024;

  @NonNull
  public final ImageView tvFollow025;

  @NonNull
  public final ImageView tvFollow026;

  @NonNull
  public final ImageView tvFollow027;

  @NonNull
  public final ImageView tvFollow028;

  @NonNull
  public final ImageView tvFollow029;

  @NonNull
  public final ImageView tvFollow030;

  /**
   * The constructor is private, so instances come only from bind. The arguments follow the numeric
   * order of the ids, and because all share the ImageView type, swapping two would compile and
   * bind images to the wrong fields.
   */
  private FragmentPostAwardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout RootView, @NonNull ImageView tvFollow001,
      @NonNull ImageView tvFollow002, @NonNull ImageView tvFollow003,
      @NonNull ImageView tvFollow004, @NonNull ImageView tvFollow005,
      @NonNull ImageView tvFollow006, @NonNull ImageView tvFollow007,
      @NonNull ImageView tvFollow008, @NonNull ImageView tvFollow009,
      @NonNull ImageView tvFollow010, @NonNull ImageView tvFollow011,
      @NonNull ImageView tvFollow012, @NonNull ImageView tvFollow013,
      @NonNull ImageView tvFollow014, @NonNull ImageView tvFollow015,
      @NonNull ImageView tvFollow016, @NonNull ImageView tvFollow017,
      @NonNull ImageView tvFollow018, @NonNull ImageView tvFollow019,
      @NonNull ImageView tvFollow020, @NonNull ImageView tvFollow021,
      @NonNull ImageView tvFollow022, @NonNull ImageView tvFollow023,
      @NonNull ImageView tvFollow024, @NonNull ImageView tvFollow025,
      @NonNull ImageView tvFollow026, @NonNull ImageView tvFollow027,
      @NonNull ImageView tvFollow028, @NonNull ImageView tvFollow029,
      @NonNull ImageView tvFollow030) {
    this.rootView = rootView;
    this.RootView = RootView;
    this.tvFollow001 = tvFollow001;
    this.tvFollow002 = tvFollow002;
    this.tvFollow003 = tvFollow003;
    this.tvFollow004 = tvFollow004;
    this.tvFollow005 = tvFollow005;
    this.tvFollow006 = tvFollow006;
    this.tvFollow007 = tvFollow007;
    this.tvFollow008 = tvFollow008;
    this.tvFollow009 = tvFollow009;
    this.tvFollow010 = tvFollow010;
    this.tvFollow011 = tvFollow011;
    this.tvFollow012 = tvFollow012;
    this.tvFollow013 = tvFollow013;
    this.tvFollow014 = tvFollow014;
    this.tvFollow015 = tvFollow015;
    this.tvFollow016 = tvFollow016;
    this.tvFollow017 = tvFollow017;
    this.tvFollow018 = tvFollow018;
    this.tvFollow019 = tvFollow019;
    this.tvFollow020 = tvFollow020;
    this.tvFollow021 = tvFollow021;
    this.tvFollow022 = tvFollow022;
    this.tvFollow023 = tvFollow023;
    this.tvFollow024 = tvFollow024;
    this.tvFollow025 = tvFollow025;
    this.tvFollow026 = tvFollow026;
    this.tvFollow027 = tvFollow027;
    this.tvFollow028 = tvFollow028;
    this.tvFollow029 = tvFollow029;
    this.tvFollow030 = tvFollow030;
  }

  /**
   * Returns the LinearLayout root itself rather than a general View, matching the type bind casts
   * to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostAwardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, root layout attributes that need a container's LayoutParams are not
    // applied, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params, and attaching happens below so the root is
    // added once. attachToParent true needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_post_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching. If the tree lacks one of the thirty ids, the exception comes
    // from here after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPostAwardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error. The cast in the return yields this
      // same object.
      LinearLayout RootView = (LinearLayout) rootView;
      // Each step writes the id first and searches second, so a null result leaves id on that
      // value. For example, a missing tvFollow_001 breaks out here with id equal to
      // R.id.tvFollow_001, and no other image is searched.
      id = R.id.tvFollow_001;
      ImageView tvFollow001 = rootView.findViewById(id);
      if (tvFollow001 == null) {
        break missingId;
      }

      id = R.id.tvFollow_002;
      ImageView tvFollow002 = rootView.findViewById(id);
      if (tvFollow002 == null) {
        break missingId;
      }

      id = R.id.tvFollow_003;
      ImageView tvFollow003 = rootView.findViewById(id);
      if (tvFollow003 == null) {
        break missingId;
      }

      id = R.id.tvFollow_004;
      ImageView tvFollow004 = rootView.findViewById(id);
      if (tvFollow004 == null) {
        break missingId;
      }

      id = R.id.tvFollow_005;
      ImageView tvFollow005 = rootView.findViewById(id);
      if (tvFollow005 == null) {
        break missingId;
      }

      // Lookups are strictly sequential. If both tvFollow_006 and tvFollow_020 were absent, only
      // tvFollow_006 would be reported, and the second would surface only once the first is
      // present.
      id = R.id.tvFollow_006;
      ImageView tvFollow006 = rootView.findViewById(id);
      if (tvFollow006 == null) {
        break missingId;
      }

      id = R.id.tvFollow_007;
      ImageView tvFollow007 = rootView.findViewById(id);
      if (tvFollow007 == null) {
        break missingId;
      }

      id = R.id.tvFollow_008;
      ImageView tvFollow008 = rootView.findViewById(id);
      if (tvFollow008 == null) {
        break missingId;
      }

      id = R.id.tvFollow_009;
      ImageView tvFollow009 = rootView.findViewById(id);
      if (tvFollow009 == null) {
        break missingId;
      }

      id = R.id.tvFollow_010;
      ImageView tvFollow010 = rootView.findViewById(id);
      if (tvFollow010 == null) {
        break missingId;
      }

      id = R.id.tvFollow_011;
      ImageView tvFollow011 = rootView.findViewById(id);
      if (tvFollow011 == null) {
        break missingId;
      }

      id = R.id.tvFollow_012;
      ImageView tvFollow012 = rootView.findViewById(id);
      if (tvFollow012 == null) {
        break missingId;
      }

      id = R.id.tvFollow_013;
      ImageView tvFollow013 = rootView.findViewById(id);
      if (tvFollow013 == null) {
        break missingId;
      }

      id = R.id.tvFollow_014;
      ImageView tvFollow014 = rootView.findViewById(id);
      if (tvFollow014 == null) {
        break missingId;
      }

      id = R.id.tvFollow_015;
      ImageView tvFollow015 = rootView.findViewById(id);
      if (tvFollow015 == null) {
        break missingId;
      }

      // findViewById searches the whole tree below the root, not only its direct children, so an
      // image nested inside an inner container still satisfies its id.
      id = R.id.tvFollow_016;
      ImageView tvFollow016 = rootView.findViewById(id);
      if (tvFollow016 == null) {
        break missingId;
      }

      id = R.id.tvFollow_017;
      ImageView tvFollow017 = rootView.findViewById(id);
      if (tvFollow017 == null) {
        break missingId;
      }

      id = R.id.tvFollow_018;
      ImageView tvFollow018 = rootView.findViewById(id);
      if (tvFollow018 == null) {
        break missingId;
      }

      id = R.id.tvFollow_019;
      ImageView tvFollow019 = rootView.findViewById(id);
      if (tvFollow019 == null) {
        break missingId;
      }

      id = R.id.tvFollow_020;
      ImageView tvFollow020 = rootView.findViewById(id);
      if (tvFollow020 == null) {
        break missingId;
      }

      id = R.id.tvFollow_021;
      ImageView tvFollow021 = rootView.findViewById(id);
      if (tvFollow021 == null) {
        break missingId;
      }

      id = R.id.tvFollow_022;
      ImageView tvFollow022 = rootView.findViewById(id);
      if (tvFollow022 == null) {
        break missingId;
      }

      id = R.id.tvFollow_023;
      ImageView tvFollow023 = rootView.findViewById(id);
      if (tvFollow023 == null) {
        break missingId;
      }

      id = R.id.tvFollow_024;
      ImageView tvFollow024 = rootView.findViewById(id);
      if (tvFollow024 == null) {
        break missingId;
      }

      id = R.id.tvFollow_025;
      ImageView tvFollow025 = rootView.findViewById(id);
      if (tvFollow025 == null) {
        break missingId;
      }

      id = R.id.tvFollow_026;
      ImageView tvFollow026 = rootView.findViewById(id);
      if (tvFollow026 == null) {
        break missingId;
      }

      id = R.id.tvFollow_027;
      ImageView tvFollow027 = rootView.findViewById(id);
      if (tvFollow027 == null) {
        break missingId;
      }

      id = R.id.tvFollow_028;
      ImageView tvFollow028 = rootView.findViewById(id);
      if (tvFollow028 == null) {
        break missingId;
      }

      id = R.id.tvFollow_029;
      ImageView tvFollow029 = rootView.findViewById(id);
      if (tvFollow029 == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means all thirty images exist, so the constructor
      // receives no nulls.
      id = R.id.tvFollow_030;
      ImageView tvFollow030 = rootView.findViewById(id);
      if (tvFollow030 == null) {
        break missingId;
      }

      // The same rootView is passed twice, once as the root and once as the RootView alias.
      return new FragmentPostAwardBinding((LinearLayout) rootView, RootView, tvFollow001,
          tvFollow002, tvFollow003, tvFollow004, tvFollow005, tvFollow006, tvFollow007, tvFollow008,
          tvFollow009, tvFollow010, tvFollow011, tvFollow012, tvFollow013, tvFollow014, tvFollow015,
          tvFollow016, tvFollow017, tvFollow018, tvFollow019, tvFollow020, tvFollow021, tvFollow022,
          tvFollow023, tvFollow024, tvFollow025, tvFollow026, tvFollow027, tvFollow028, tvFollow029,
          tvFollow030);
    }
    // This is reached only by a break. getResourceName turns the saved id into its full resource
    // name, so a missing tvFollow_012 gives a message ending with that entry. An id with no
    // resource entry would make getResourceName itself throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover from a tree lacking these views must catch
    // NullPointerException, the type thrown here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
