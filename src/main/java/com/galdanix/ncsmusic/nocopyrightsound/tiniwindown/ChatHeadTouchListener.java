/*
 * Handles touches on the floating chat head. A press shows the drag background, and shows the
 * close target after 100 ms if the head is still pressed. A drag moves the head, and moves the
 * player window with it when the player is visible. A release either clicks the head, stops the
 * service when over the close target, or snaps the head to an edge. State is shared through
 * VideoService fields and its static views, and through the one-element pressedFlag array read by
 * DelayedShowRunnable.
 */
package com.galdanix.ncsmusic.nocopyrightsound.tiniwindown;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

//Listen To Drag and some basic logic to use on Chat Heads
class ChatHeadTouchListener implements View.OnTouchListener {
	
	/**
	 * Window position of the head at ACTION_DOWN; ACTION_MOVE adds the finger's travel to it.
	 */
	private int initialParamX;
    private int initialParamY;
    /**
     * Raw screen coordinates at press and release, compared by isTap.
     */
    private float touchDownRawX;
    private float touchDownRawY;
    private float touchUpRawX;
    private float touchUpRawY;

    final VideoService service;
    
     // Set while the chat head is pressed
     final boolean[] pressedFlag;
     
     final CustomImageView chatHeadImage;
     
     ChatHeadTouchListener(VideoService service, boolean[] pressedFlag, CustomImageView chatHeadImage) {
		super();
		this.service = service;
		this.pressedFlag = pressedFlag;
		this.chatHeadImage = chatHeadImage;
    }

     /**
      * A release counts as a tap only when the finger moved under 5 px on both axes. For example,
      * 3 px right and 4 px down is a tap, while 5 px on either axis is a drag.
      */
     private boolean isTap(float prevX, float nextX, float prevY, float nextY) {
         float diffX = Math.abs(prevX - nextX);
         float diffY = Math.abs(prevY - nextY);
         return !((diffX >= 5f) || (diffY >= 5f));
     }

     @Override
   public boolean onTouch(View v, MotionEvent ev) {
		 //Player Layout Width before expand
		 if(service.playerExpanded) {
			 service.playerWidth = service.screenWidth; //Video Player Full Width
		 } else {
			 service.playerWidth = service.playerSmallWidth; //Video Player Small Size
		 }
		 
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) VideoService.chatHeadView.getLayoutParams();
        WindowManager.LayoutParams playerParams = (WindowManager.LayoutParams) VideoService.playerView.getLayoutParams();
        VideoService.dragBackground.setVisibility(View.VISIBLE);
        final Handler handler = new Handler();
        final Runnable r = new DelayedShowRunnable(this);
      switch (ev.getAction()) {
       case MotionEvent.ACTION_DOWN:
           initialParamX = params.x;
           initialParamY = params.y;
           touchDownRawX = ev.getRawX();
           touchDownRawY = ev.getRawY();

           pressedFlag[0] = true;

           // The close target shows only if the finger is still down when this fires, so a quick
           // tap never shows it.
           handler.postDelayed(r, 100);
           // Records the normal image width so the move branch can double it over the close target
           // and restore it afterwards.
           service.chatHeadImageWidth = chatHeadImage.getLayoutParams().width;
           return true;
       case MotionEvent.ACTION_UP:
    	   touchUpRawX = ev.getRawX();
    	   touchUpRawY = ev.getRawY();

    	   // With the flag cleared, a pending DelayedShowRunnable does nothing when it runs.
    	   pressedFlag[0] = false;
    	   handler.removeCallbacksAndMessages(null);

    	   VideoService.dragBackground.setVisibility(View.GONE);

    	   VideoService.closeLayout.setVisibility(View.GONE);

    	   if ((isTap(touchDownRawX, touchUpRawX, touchDownRawY, touchUpRawY))) {
    		   VideoService.chatHeadButton.performClick();
    	   } else if (service.insideClose) {
    		   Log.i("Inside Close ", "...");
    		   service.stopForeground(true);
    		   service.stopSelf();
    		   service.stopService(new Intent(service, VideoService.class));
    	   } else {
    		   if (!service.playerVisible) {
    			   // Snap the chat head to the nearer screen edge
    			   if (params.x > service.screenWidth / 2) {
    				   // The right snap leaves a quarter of the head off-screen. With a 1080 px
    				   // screen and a 200 px head, x = 1080 - 200 + 50 = 930.
    				   params.x = service.screenWidth - service.chatHeadSize + service.chatHeadSize / 4;
    			   } else {
    				   params.x = -service.chatHeadSize / 4;
    			   }
    			   VideoService.windowManager.updateViewLayout(VideoService.chatHeadView, params);
    		   }
    	   }
    	   return true;
    case MotionEvent.ACTION_MOVE:
           // New position equals the start position plus the finger's raw travel since
           // ACTION_DOWN.
           int intX = initialParamX + (int) (ev.getRawX() - touchDownRawX);
           int intY = initialParamY + (int) (ev.getRawY() - touchDownRawY);
           // While the player is visible, the head and player share x, clamped so the player stays
           // on screen. With a 1080 px screen and a 600 px player, intX 700 becomes 480.
           if (service.playerVisible) {

               if (intX < 0) {
                   playerParams.x = 0;
                   params.x = 0;
               } else {
                   if (intX + service.playerWidth > service.screenWidth) {
                       playerParams.x = service.screenWidth - service.playerWidth;
                       params.x = service.screenWidth - service.playerWidth;
                   } else {
                       playerParams.x = intX;
                       params.x = intX;
                   }
               }
               // Dragged above the top, the head is pinned at y 0 and the player sits one head
               // height below it.
               if (intY < 0) {
                   playerParams.y = service.chatHeadSize;
                   params.y = 0;
               } else {
                   // If the player's bottom would pass the screen bottom, the player is not moved;
                   // togglePlayer is called with showPlayerRequested cleared. The head still
                   // follows y.
                   if (intY + service.playerHeight + service.chatHeadSize > service.screenHeight) {
                       if (service.playerVisible) {
                           service.showPlayerRequested = false;
                           service.togglePlayer();
                       }
                   } else {
                       playerParams.y = intY + service.chatHeadSize;
                   }
                   params.y = intY;
               }
               VideoService.windowManager.updateViewLayout(VideoService.chatHeadView, params);
               // Checked again because togglePlayer above may have changed playerVisible.
               if (service.playerVisible) {
                   VideoService.windowManager.updateViewLayout(VideoService.playerView, playerParams);
               }

           } else {
        	   // Without the player, only the bottom is clamped so the head stays fully above the
        	   // screen bottom; x is left free.
        	   int verticalMargin = service.chatHeadSize; 

               if ((intY + verticalMargin) > service.screenHeight) {
                   params.y = service.screenHeight - service.chatHeadSize;
               } else {
                   params.y = intY;
               }

               params.x = intX;
               final int[] trashLocation = new int[2];

               // The close image's screen position; checkCloseProximity uses it to set
               // insideClose.
               service.closeImage.getLocationOnScreen(trashLocation);

               service.checkCloseProximity(params.x, params.y, trashLocation);
               // Near the close target, the head window jumps onto the close image and takes its
               // size. The width equality check doubles the image only once, not on every move.
               if (service.insideClose) {
            	   
                   params.x = trashLocation[0];
                   
                   params.y = trashLocation[1] - service.getTopOffset();
                   
                   params.width = service.closeImageSize;
                   
                   params.height = service.closeImageSize;
                   
                   if (chatHeadImage.getLayoutParams().width == service.chatHeadImageWidth) {
                	   
                       chatHeadImage.getLayoutParams().width = service.chatHeadImageWidth * 2;
                       chatHeadImage.getLayoutParams().height = service.chatHeadImageWidth * 2;
                       chatHeadImage.requestLayout();
                   }

               } else {
            	   
                   // Away from the close target, the head window gets its normal size back, and
                   // the image is shrunk back if it was enlarged.
                   params.width = service.chatHeadSize;
                   
                   params.height = service.chatHeadSize;
                   
                   
                   if (chatHeadImage.getLayoutParams().width > service.chatHeadImageWidth) {
                	   
                       chatHeadImage.getLayoutParams().width = service.chatHeadImageWidth;
                       chatHeadImage.getLayoutParams().height = service.chatHeadImageWidth;
                       chatHeadImage.requestLayout();
                   }
               }
               VideoService.windowManager.updateViewLayout(VideoService.chatHeadView, params);
           }
           return true;
           default:
        	   	break;
       }
       // Other actions are not consumed.
       return false;
     }
}
