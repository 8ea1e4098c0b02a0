/*
 * Builds, positions and animates a popup panel for a folder: a vertical container holds an
 * optional title and divider above a frame, and that frame stacks the item layout with an
 * empty-folder message. bindItem reads the folder properties, applies the box and title settings,
 * sets this view's layout params and attaches the screen. It must run before show, hide,
 * setEditMode or updateEmptyState, because those read folderProps or screen. show only marks an
 * entry animation as pending, and onLayout starts it once the view has a size; hide starts the
 * exit animation, or hides the view directly when there is none.
 */
package net.aldaro.lightning_launcher.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.config.AnimationType;
import net.aldaro.lightning_launcher.config.FolderProperties;
import net.aldaro.lightning_launcher.data.BoxPadding;
import net.aldaro.lightning_launcher.data.HorizontalAlignment;
import net.aldaro.lightning_launcher.data.ItemUtils;
import net.aldaro.lightning_launcher.data.LauncherItem;
import net.aldaro.lightning_launcher.data.Screen;
import net.aldaro.lightning_launcher.data.VerticalAlignment;

public final class FolderPopupView extends BoxLayout {

	private int itemId;
	private boolean editMode;
	private FolderProperties folderProps;

	private Screen screen;
	private boolean shown;
	/**
	 * The point the open/close animation grows from and shrinks back to. It is compared with the
	 * centre of getHitRect, so it must be in the parent's coordinates.
	 */
	private Point animationOrigin = new Point(0, 0);
	/**
	 * Starts as true, so the first layout pass after construction also plays the entry animation.
	 * onLayout clears it, and show sets it again.
	 */
	private boolean pendingEntryAnimation = true;

	private LinearLayout contentContainer;
	private FrameLayout itemFrame;
	private ItemLayout itemLayout;
	private TextView emptyText;
	private TextView titleText;
	private View divider;

	public FolderPopupView(final Context context) {
		super(context, null);

		contentContainer = new LinearLayout(context);
		contentContainer.setOrientation(LinearLayout.VERTICAL);
		contentContainer.setGravity(Gravity.CENTER_HORIZONTAL);

		itemFrame = new FrameLayout(context);
		itemLayout = new ItemLayout(context, null);
		itemFrame.addView(itemLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		emptyText = new TextView(context);
		emptyText.setGravity(Gravity.CENTER);
		emptyText.setPadding(20, 20, 20, 20);
		FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		lp.gravity=Gravity.CENTER;
		// The message fills the whole frame and sits on top of the item layout; updateEmptyState
		// toggles only the message.
		itemFrame.addView(emptyText, lp);

		titleText = new TextView(context);
		titleText.setGravity(Gravity.CENTER);
		contentContainer.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		divider = new View(context);
		divider.setBackgroundColor(Color.WHITE);
		contentContainer.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

		contentContainer.addView(itemFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Initialize the view for the given item.
	 */
	public final void bindItem(final LauncherItem item, final Screen screen) {
		itemId = item.getId();
		this.folderProps=item.getFolderProperties();

		emptyText.setText(ItemUtils.getPage(item)==99 ? R.string.empty_folder_x : R.string.empty_folder);
		emptyText.setTextColor(screen.config.defaultShortcutConfig.labelFontColor);

		// apply the box to the container (holding title + item view)
		BoxPadding box=folderProps.box;
		// This writes into the values array of the shared box object, so the change stays on the
		// folder properties. For example, values {0,4,0,2} become {1,4,1,2}.
		if(folderProps.animationGlitchFix) {
			// replace zero values with 1 to work around an animation glitch
			if(box.values[0]==0) box.values[0]=1;
			if(box.values[1]==0) box.values[1]=1;
			if(box.values[2]==0) box.values[2]=1;
			if(box.values[3]==0) box.values[3]=1;
		}
		applyBox(contentContainer, box);

		// GONE removes the title and the divider from layout entirely, so the item frame moves up
		// to the top of the container.
		int folderTitleVisibility=folderProps.titleVisibility ? VISIBLE : GONE;
		titleText.setVisibility(folderTitleVisibility);
		divider.setVisibility(folderTitleVisibility);
		if(folderProps.titleVisibility) {
			titleText.setText(item.getLabel());
			titleText.setTextSize(folderProps.titleFontSize);
			titleText.setTextColor(folderProps.titleFontColor);
		}

		// applyLayoutParams reads folderProps, so it has to come after the assignment above.
		applyLayoutParams();
		setScreen(screen);
	}

	public final void setScreen(final Screen screen) {
		itemLayout.setScreen(screen, true);
		// This is computed before this.screen is replaced, so a reset is requested only when no
		// screen was attached before.
		itemLayout.setNeedsReset(this.screen == null);
		this.screen = screen;
		// A null screen skips the empty check, because updateEmptyState would dereference
		// screen.items.
		if(this.screen != null) {
			updateEmptyState();
		}
	}

	/**
	 * Requires a non-null screen. The message is shown only when the screen has zero items.
	 */
	public final void updateEmptyState() {
		if(screen.items.size() == 0) {
			emptyText.setVisibility(VISIBLE);
		} else {
			emptyText.setVisibility(GONE);
		}
	}

	public final void setEditMode(final boolean edit, final int[] contentLocationInWorkspace) {
		editMode = edit;

		if(editMode) {
			// The offset is this view's window position minus the given location. For example, a
			// view at (100,300) with content at (0,50) shifts the matrix by (100,250).
			int[] location=new int[2];
			getLocationInWindow(location);
			location[0]-=contentLocationInWorkspace[0];
			location[1]-=contentLocationInWorkspace[1];

			// offset the item layout matrix by this view's position relative to the given location
			Matrix matrix= itemLayout.getTransformMatrix();
			// postTranslate adds to the existing matrix, so each call with edit set to true stacks
			// another offset. Leaving edit mode does not undo this; it flags the item layout for
			// reset instead.
			matrix.postTranslate(location[0], location[1]);
			itemLayout.setTransformMatrix(matrix);

			itemFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			contentContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			itemLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		} else {
			itemLayout.setNeedsReset(true);
			itemFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			contentContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			itemLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		}
		applyLayoutParams();
	}

	/**
	 * No animation starts here. The pending flag makes the next onLayout start it, after the view
	 * has been measured.
	 */
	public final void show(final Point animationOrigin) {
		this.animationOrigin = animationOrigin;
		screen.onShow();
		setVisibility(VISIBLE);
		pendingEntryAnimation = true;
		shown = true;
	}

	public final void hide() {
		shown = false;
		screen.onHide();
		// createAnimation returns null only for OPEN_CLOSE when the hit rect is empty. When an
		// animation does run, visibility is not changed here.
		Animation animation = createAnimation(false);
		if(animation != null) {
			startAnimation(animation);
		} else {
			setVisibility(GONE);
		}
	}

	public final int getItemId() {
		return itemId;
	}

	public final Screen getScreen() {
		return screen;
	}

	public final boolean isOpen() {
		return shown;
	}

	public final ItemLayout getItemLayout() {
		return itemLayout;
	}

	private void applyLayoutParams() {
		// A width or height of 0 means wrap content, and edit mode forces match parent. CUSTOM
		// alignment positions the view with margins and zero gravity. For example, wAH CUSTOM with
		// wX=40 and wAV MIDDLE give leftMargin 40 and gravity CENTER_VERTICAL.
		HorizontalAlignment xAlign=folderProps.wAH;
		VerticalAlignment yAlign=folderProps.wAV;
		int w=folderProps.wW;
		int h=folderProps.wH;

		if(editMode) {
			w = FrameLayout.LayoutParams.MATCH_PARENT;
			h = FrameLayout.LayoutParams.MATCH_PARENT;
		} else {
			if(w == 0) {
				w = FrameLayout.LayoutParams.WRAP_CONTENT;
			}
			if(h == 0) {
				h = FrameLayout.LayoutParams.WRAP_CONTENT;
			}
		}

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);

		int xGravity;
		switch(xAlign) {
			case LEFT:
				xGravity = Gravity.LEFT;
				break;
			case CENTER:
				xGravity = Gravity.CENTER_HORIZONTAL;
				break;
			case RIGHT:
				xGravity = Gravity.RIGHT;
				break;
			case CUSTOM:
				// In edit mode the margin is 0, because the view already fills its parent.
				lp.leftMargin=editMode ? 0 : folderProps.wX;
				xGravity=0;
				break;
			default:
				xGravity=0;
				break;
		}
		// Unlike xGravity, this starts at 0 because the CUSTOM and default branches leave it
		// unset.
		int yGravity=0;
		switch(yAlign) {
			case TOP:
				yGravity = Gravity.TOP;
				break;
			case MIDDLE:
				yGravity = Gravity.CENTER_VERTICAL;
				break;
			case BOTTOM:
				yGravity = Gravity.BOTTOM;
				break;
			case CUSTOM:
				lp.topMargin=editMode ? 0 : folderProps.wY;
				break;
			default:
				break;
		}
		lp.gravity=xGravity | yGravity;
		setLayoutParams(lp);
		requestLayout();
	}

	@Override
	protected final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		super.onLayout(changed, l, t, r, b);
		// onLayout runs on every layout pass, and this flag limits the entry animation to once per
		// show. The flag is cleared even when the animation is null, so an empty hit rect gets no
		// retry.
		if(pendingEntryAnimation) {
			// start the entry animation after the folder dimensions have been computed
			Animation anim=createAnimation(true);
			if(anim!=null) {
				startAnimation(anim);
			}
			pendingEntryAnimation = false;
		}
	}

	private Animation createAnimation(final boolean entering) {
		// true makes all the child animations share the set's interpolator. Any type not matched
		// below still returns a set, which may hold only the fade.
		AnimationSet ret = new AnimationSet(true);
		final AnimationType animationType = entering ? folderProps.animationIn : folderProps.animationOut;

		switch(animationType) {
			case OPEN_CLOSE:
				float scaleStart = entering ? 0 : 1;
				float scaleEnd = entering ? 1 : 0;

				// compute offset from current hit rect
				Rect hitRect = new Rect();
				getHitRect(hitRect);
				// An empty hit rect means the view has no size yet, so there is no centre to
				// animate around.
				if(hitRect.isEmpty()) {
					return null;
				}
				int currentPivotX = hitRect.centerX();
				int currentPivotY = hitRect.centerY();
				// For example, an origin of (100,800) and a centre of (360,640) give an offset of
				// (-260,160). On entry the view moves from that offset to 0 while scaling from 0
				// to 1 about its centre, so it seems to grow out of the origin.
				float offsetX=animationOrigin.x - currentPivotX;
				float offsetY=animationOrigin.y - currentPivotY;

				ScaleAnimation sa = new ScaleAnimation(scaleStart, scaleEnd, scaleStart, scaleEnd, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				ret.addAnimation(sa);
				TranslateAnimation ta=new TranslateAnimation(entering ? offsetX : 0 , entering ? 0 : offsetX, entering ? offsetY : 0, entering ? 0 : offsetY);
				ret.addAnimation(ta);
				break;
			case SLIDE_FROM_LEFT:
				if(entering) {
					// When the popup sits against the edge it slides from, moving by its own width
					// is enough to take it off screen; otherwise it moves by the parent's width.
					// The other slide cases follow the same rule.
					int relativeRef=folderProps.wAH==HorizontalAlignment.LEFT ? Animation.RELATIVE_TO_SELF : Animation.RELATIVE_TO_PARENT;
					ret.addAnimation(new TranslateAnimation(relativeRef, -1, relativeRef, 0, 0, 0, 0, 0));
				} else {
					int relativeRef=folderProps.wAH==HorizontalAlignment.RIGHT ? Animation.RELATIVE_TO_SELF : Animation.RELATIVE_TO_PARENT;
					ret.addAnimation(new TranslateAnimation(relativeRef, 0, relativeRef, 1, 0, 0, 0, 0));
				}
				break;
			case SLIDE_FROM_RIGHT:
				if(entering) {
					int relativeRef=folderProps.wAH==HorizontalAlignment.RIGHT ? Animation.RELATIVE_TO_SELF : Animation.RELATIVE_TO_PARENT;
					ret.addAnimation(new TranslateAnimation(relativeRef, 1, relativeRef, 0, 0, 0, 0, 0));
				} else {
					int relativeRef=folderProps.wAH==HorizontalAlignment.LEFT ? Animation.RELATIVE_TO_SELF : Animation.RELATIVE_TO_PARENT;
					ret.addAnimation(new TranslateAnimation(relativeRef, 0, relativeRef, -1, 0, 0, 0, 0));
				}
				break;
			case SLIDE_FROM_TOP:
				if(entering) {
					int relativeRef=folderProps.wAV==VerticalAlignment.TOP ? Animation.RELATIVE_TO_SELF : Animation.RELATIVE_TO_PARENT;
					ret.addAnimation(new TranslateAnimation(0, 0, 0, 0, relativeRef, -1, relativeRef, 0));
				} else {
					int relativeRef=folderProps.wAV==VerticalAlignment.BOTTOM ? Animation.RELATIVE_TO_SELF : Animation.RELATIVE_TO_PARENT;
					ret.addAnimation(new TranslateAnimation(0, 0, 0, 0, relativeRef, 0, relativeRef, 1));
				}
				break;
			case SLIDE_FROM_BOTTOM:
				if(entering) {
					int relativeRef=folderProps.wAV==VerticalAlignment.BOTTOM ? Animation.RELATIVE_TO_SELF : Animation.RELATIVE_TO_PARENT;
					ret.addAnimation(new TranslateAnimation(0, 0, 0, 0, relativeRef, 1, relativeRef, 0));
				} else {
					int relativeRef=folderProps.wAV==VerticalAlignment.TOP ? Animation.RELATIVE_TO_SELF : Animation.RELATIVE_TO_PARENT;
					ret.addAnimation(new TranslateAnimation(0, 0, 0, 0, relativeRef, 0, relativeRef, -1));
				}
				break;
		}

		boolean animFade = folderProps.animFade;
		if(animFade) {
			// Fades from 0 to 1 when entering and from 1 to 0 when leaving, running alongside the
			// other parts of the set.
			ret.addAnimation(new AlphaAnimation(entering ? 0 : 1, !entering ? 0 : 1));
		}
		// The duration applies to every animation in the set. The listener is told whether this is
		// the entry or the exit animation.
		ret.setDuration(400);
		ret.setAnimationListener(new FolderAnimationListener(this, entering));
		return ret;
	}
}
