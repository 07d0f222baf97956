package com.mibenix.sharepic.MS_Videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import unnamed.VideoRenderView;

/**
 * Video View extends Surface view to Handel Resize of video on
 * Differnt Orientation of the Screen
 */
public class MS_Myvideo_resizesurfaceview extends SurfaceView implements VideoRenderView {
	/** Layout Parameters used for Setting and Get */
	public ViewGroup.LayoutParams lp = this.getLayoutParams();
	public static final int MARGIN_DP = 0;
	public int clickCount = 0;
	/** Container and video sizes last given to adjustSize, used by setAspectRatio */
	private int containerWidth, containerHeight, videoWidth, videoHeight;

	public MS_Myvideo_resizesurfaceview(Context context) {
		super(context);

	}

	public MS_Myvideo_resizesurfaceview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param width
	 *            Destination Width of the Container
	 * @param height
	 *            Destination Height of the Container
	 * @param mVideoWidth
	 *            Width of the video
	 * @param mVideoHeight
	 *            Height of the video
	 */

	public void adjustSize(int width, int height, int mVideoWidth,
                           int mVideoHeight) {
		// Both sizes must be positive, because one of them becomes the divisor of aspectRatio;
		// otherwise the layout is left untouched.
		if (mVideoWidth > 0 && mVideoHeight > 0) {
			containerWidth = width;
			containerHeight = height;
			videoWidth = mVideoWidth;
			videoHeight = mVideoHeight;
			ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
			DisplayMetrics displayMetrics = getContext().getResources()
					.getDisplayMetrics();
			int screenWidth = displayMetrics.widthPixels;
			int screenHeight = displayMetrics.heightPixels;
			int marginInPx = (int) (MARGIN_DP * getContext().getResources().getDisplayMetrics().density);
			float max;
			float min;

			// In portrait aspectRatio is videoWidth / videoHeight, and in landscape it is
			// videoHeight / videoWidth. The branches below depend on which way round it is.
			if (screenWidth < screenHeight) {
				max = mVideoWidth;
				min = mVideoHeight;
			} else {
				max = mVideoHeight;
				min = mVideoWidth;
			}

			float aspectRatio = max / min;

			if (screenWidth < screenHeight) {

				if (mVideoWidth > mVideoHeight) {
					// Fit to the container width first, and fall back to fitting its height if the
					// result is too tall. For example, a 1920x1080 video gives a ratio of 1.777,
					// so a 1080-wide container gives a height of 607.
					float totalAspectRatio = width / aspectRatio;

					if (totalAspectRatio > height) {

						layoutParams.height = height;
						layoutParams.width = (int) (height * aspectRatio);
					} else {

						layoutParams.width = width;
						layoutParams.height = (int) (totalAspectRatio);

					}
				} else if (mVideoWidth <= mVideoHeight) {
					float totalAspectRatio = height * aspectRatio;
					if (totalAspectRatio <= width) {

						layoutParams.height = height;
						layoutParams.width = (int) (totalAspectRatio);
					} else {

						layoutParams.width = width;
						layoutParams.height = (int) (width / aspectRatio);
					}

				}
			} else if (screenWidth > screenHeight) {
				if (mVideoWidth <= mVideoHeight) {
					int desHeight = screenHeight - marginInPx;

					if (mVideoWidth < mVideoHeight) {

						// With the landscape ratio this is desHeight * width / height. For
						// example, a 720x1280 video on a 1080-high screen gives a ratio of 1.777
						// and a width of 607.
						layoutParams.width = (int) (desHeight / aspectRatio);
						layoutParams.height = desHeight;
					} else {
						layoutParams.height = desHeight;
						layoutParams.width = desHeight;

					}
				} else {
					int desWidth = screenWidth;
					float totalAspectRatio = desWidth * aspectRatio;

					if (totalAspectRatio <= screenHeight - marginInPx) {
						layoutParams.height = (int) totalAspectRatio;
						layoutParams.width = desWidth;
					} else {
						layoutParams.height = (screenHeight - marginInPx);
						layoutParams.width = (int) (layoutParams.height / aspectRatio);

					}
				}
			}
			this.setLayoutParams(layoutParams);
			// The buffer keeps the video's own resolution, and the view size set above scales it.
			getHolder().setFixedSize(mVideoWidth, mVideoHeight);
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sizes the surface for the last container and video sizes: 0 fits the video inside, 1 covers
	 * the container, 2 keeps the video's own size, 3 fills the container, 4 and 5 fit it at 16:9
	 * and 4:3.
	 */
	@Override
	public void setAspectRatio(int aspectRatio) {
		if (videoWidth <= 0 || videoHeight <= 0) {
			return;
		}
		ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
		if (aspectRatio == 2) {
			layoutParams.width = videoWidth;
			layoutParams.height = videoHeight;
		} else if (aspectRatio == 3) {
			layoutParams.width = containerWidth;
			layoutParams.height = containerHeight;
		} else {
			float ratio = aspectRatio == 4 ? 16f / 9 : aspectRatio == 5 ? 4f / 3
					: (float) videoWidth / videoHeight;
			// Inside the container the wider side meets its edge; covering it, the narrower one.
			if ((ratio > (float) containerWidth / containerHeight) != (aspectRatio == 1)) {
				layoutParams.width = containerWidth;
				layoutParams.height = (int) (containerWidth / ratio);
			} else {
				layoutParams.height = containerHeight;
				layoutParams.width = (int) (containerHeight * ratio);
			}
		}
		this.setLayoutParams(layoutParams);
	}

	public void getDeviceWidthAndHeight() {
		DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int heigth = displayMetrics.heightPixels;
	}
}
