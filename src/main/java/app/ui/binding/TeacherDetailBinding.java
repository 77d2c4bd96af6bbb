/*
 * Wraps the views of R.layout.activity_teacher_detail_page in final fields, rooted at a
 * ScrollView. inflate builds the hierarchy and calls bind. bind looks up eight children in field
 * order and throws a NullPointerException naming the first id that yields null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teltadex.ui.R;
import com.teltadex.ui.myview.RoundImageView;

import viewutil.ViewFinder;

public final class TeacherDetailBinding {
  /**
   * The object bind received, cast to ScrollView; getRoot returns it.
   */
  public final ScrollView rootView;

  public final RoundImageView imageTeacher;

  public final TextView textAssociate;

  public final TextView textProvince;

  public final TextView textStudentCount;

  public final TextView textTeacherName;

  public final TextView textWebsite;

  public final WebView webviewContent;

  public final WebView webviewContentExt;

  /**
   * Only assigns. No view is checked or configured here, so the WebViews and text views stay as
   * the layout defines them.
   */
  public TeacherDetailBinding(@NonNull ScrollView rootView, @NonNull RoundImageView imageTeacher,
      @NonNull TextView textAssociate, @NonNull TextView textProvince,
      @NonNull TextView textStudentCount, @NonNull TextView textTeacherName,
      @NonNull TextView textWebsite, @NonNull WebView webviewContent,
      @NonNull WebView webviewContentExt) {
    this.rootView = rootView;
    this.imageTeacher = imageTeacher;
    this.textAssociate = textAssociate;
    this.textProvince = textProvince;
    this.textStudentCount = textStudentCount;
    this.textTeacherName = textTeacherName;
    this.textWebsite = textWebsite;
    this.webviewContent = webviewContent;
    this.webviewContentExt = webviewContentExt;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TeacherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching, so the inflater returns the root itself; parent only shapes the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.activity_teacher_detail_page, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeacherDetailBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the code after this block, with id still set to the lookup that
    // failed.
    missingId: {
      id = R.id.image_teacher;
      // imageTeacher must be a RoundImageView in the layout; any other class fails this cast with
      // ClassCastException.
      RoundImageView imageTeacher = (RoundImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageTeacher == null) {
        break missingId;
      }

      id = R.id.text_associate;
      TextView textAssociate = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textAssociate == null) {
        break missingId;
      }

      id = R.id.text_province;
      TextView textProvince = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textProvince == null) {
        break missingId;
      }

      id = R.id.text_student_count;
      TextView textStudentCount = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textStudentCount == null) {
        break missingId;
      }

      id = R.id.text_teacher_name;
      TextView textTeacherName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textTeacherName == null) {
        break missingId;
      }

      id = R.id.text_website;
      TextView textWebsite = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textWebsite == null) {
        break missingId;
      }

      id = R.id.webview_content;
      WebView webviewContent = (WebView) ViewFinder.findChildViewById(rootView, id);
      if (webviewContent == null) {
        break missingId;
      }

      id = R.id.webview_content_ext;
      WebView webviewContentExt = (WebView) ViewFinder.findChildViewById(rootView, id);
      if (webviewContentExt == null) {
        break missingId;
      }

      // Reached only if all eight views were found; a root that is not a ScrollView throws
      // ClassCastException here.
      return new TeacherDetailBinding((ScrollView) rootView, imageTeacher, textAssociate,
          textProvince, textStudentCount, textTeacherName, textWebsite, webviewContent,
          webviewContentExt);
    }
    // Example: if only webview_content_ext were missing, seven lookups succeed. id is then
    // R.id.webview_content_ext, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
