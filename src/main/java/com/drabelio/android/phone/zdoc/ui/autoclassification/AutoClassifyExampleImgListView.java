/*
 * Shows one example image picked from a stored URL list: the second URL in passport mode,
 * otherwise the first. The full list is kept so that switch2Passport can flip the mode and reapply
 * it without the caller passing the list again.
 */
package com.drabelio.android.phone.zdoc.ui.autoclassification;

import android.content.Context;
import android.util.AttributeSet;

import com.drabelio.android.phone.zdoc.ui.ExampleImgListView;

import java.util.ArrayList;
import java.util.List;

public class AutoClassifyExampleImgListView extends ExampleImgListView {
  /**
   * Holds the caller's full list, while the inherited imgUrlList gets only the single chosen URL.
   */
  protected List<String> autoClassifyimgUrlList = new ArrayList<String>();
  private boolean showPassportExample = false;
  
  
  public AutoClassifyExampleImgListView(Context context) {
    super(context);
  }
  
  public boolean isShowPassportExample() {
    return showPassportExample;
  }
  
  // Shows the second URL when the passport example is selected, otherwise the first one.
  @Override
  public void setImgUrlList(List<String> autoClassifyimgUrlList) {
    this.autoClassifyimgUrlList = autoClassifyimgUrlList;
    // Cleared first so a null or too short list shows nothing; a one-URL list in passport mode
    // shows no image.
    imgUrlList.clear();
    if (this.autoClassifyimgUrlList != null) {
      if (this.showPassportExample) {
        if (this.autoClassifyimgUrlList.size() >= 2) {
          imgUrlList.add(this.autoClassifyimgUrlList.get(1));
        } 
      } else {
        if (this.autoClassifyimgUrlList.size() > 0) {
          imgUrlList.add(this.autoClassifyimgUrlList.get(0));
        } 
      }
    }
    refreshImgs();
  }
  
  /**
   * A null argument throws on unboxing.
   */
  public void switch2Passport(Boolean show) {
    showPassportExample = show;
    setImgUrlList(autoClassifyimgUrlList);
  }

  public AutoClassifyExampleImgListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoClassifyExampleImgListView(Context context,
      AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
}
