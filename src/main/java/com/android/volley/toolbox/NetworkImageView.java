/*
 * An ImageView that shows a bitmap requested by URL through an ImageLoader. setImageUrl stores the
 * URL and the loader and tries a load at once. onLayout tries again once the view has been
 * measured, and both calls go through loadImageIfNecessary, which keeps at most one request
 * container in imageContainer. onDetachedFromWindow calls a() on that container, clears the bitmap
 * and drops the container, so a view that is attached again starts a new request on its next
 * layout.
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NetworkImageView extends ImageView
{
  private String imageUrl;

  int defaultImageResId;

  int errorImageResId;

  private com.android.volley.toolbox.ImageLoader imageLoader;

  private com.android.volley.toolbox.ImageLoader.ImageContainer imageContainer;

  public NetworkImageView(Context paramContext) {
    this(paramContext, null);
  }

  public NetworkImageView(Context paramContext, AttributeSet paramAttributeSet) {
    this(paramContext, paramAttributeSet, 0);
  }

  public NetworkImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
  }

  /**
   * The flag is passed into the u callback made for the request. It is false when the call comes
   * from setImageUrl and true when it comes from onLayout.
   */
  private void loadImageIfNecessary(boolean paramBoolean)
  {
    int i = getWidth();
    int j = getHeight();
    // wrap_content in both directions still loads while the view has no size yet
    int k;
    if ((getLayoutParams() != null) && (getLayoutParams().height == -2) && (getLayoutParams().width == -2))
      k = 1;
    else
      k = 0;
    // A view with no size returns early unless both dimensions are wrap_content, and onLayout runs
    // the check again after sizing. Example: width 0, height 0 and MATCH_PARENT params give k 0,
    // so no request is made.
    if ((i == 0) && (j == 0) && (k == 0))
      return;
    // A null or empty URL calls a() on any held container, drops it and clears the shown bitmap.
    if (TextUtils.isEmpty(this.imageUrl))
    {
      if (this.imageContainer != null)
      {
        this.imageContainer.a();
        this.imageContainer = null;
      }
      setImageBitmap(null);
      return;
    }
    // If the held container's c() equals the current URL, nothing is requested again, so repeated
    // layouts do not restart the same load. A different URL first calls a() on the old container
    // and clears the bitmap.
    if ((this.imageContainer != null) && (this.imageContainer.c() != null))
    {
      if (this.imageContainer.c().equals(this.imageUrl))
        return;
      this.imageContainer.a();
      setImageBitmap(null);
    }
    // This needs imageLoader to be set, which setImageUrl does before it calls here.
    this.imageContainer = this.imageLoader.a(this.imageUrl, new u(this, paramBoolean));
  }

  public final void setImageUrl(String paramString, com.android.volley.toolbox.ImageLoader paramImageLoader)
  {
    this.imageUrl = paramString;
    this.imageLoader = paramImageLoader;
    loadImageIfNecessary(false);
  }

  protected void drawableStateChanged()
  {
    super.drawableStateChanged();
    invalidate();
  }

  protected void onDetachedFromWindow() {
    if (this.imageContainer != null) {
      this.imageContainer.a();
      setImageBitmap(null);
      this.imageContainer = null;
    }
    super.onDetachedFromWindow();
  }

  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    loadImageIfNecessary(true);
  }

  public void setDefaultImageResId(int paramInt)
  {
    this.defaultImageResId = paramInt;
  }

  public void setErrorImageResId(int paramInt)
  {
    this.errorImageResId = paramInt;
  }
}
