/*
 * Binds the notice content layout, a LinearLayout root with a title, a date, a scroll container
 * and the content text, to typed fields. Callers either inflate it or bind an existing tree; bind
 * checks all four children and throws naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class NoticeContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView dateText;

  /**
   * Held separately from contentText, so the caller can work with the scroll container itself
   * without a further lookup.
   */
  @NonNull
  public final ScrollView scrollFrame;

  @NonNull
  public final TextView titleText;

  private NoticeContentBinding(@NonNull LinearLayout rootView, @NonNull TextView contentText,
      @NonNull TextView dateText, @NonNull ScrollView scrollFrame, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.dateText = dateText;
    this.scrollFrame = scrollFrame;
    this.titleText = titleText;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation, so bind receives the same view whether or
    // not it is attached; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.partial_notice_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeContentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.contentText;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.scrollFrame;
      ScrollView scrollFrame = rootView.findViewById(id);
      if (scrollFrame == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException after
      // all four children were found.
      return new NoticeContentBinding((LinearLayout) rootView, contentText, dateText, scrollFrame,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
