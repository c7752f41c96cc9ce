/*
 * Runs after any preset wheel changes. It reads the three digits as one number and snaps an
 * out-of-range value back to the nearest bound, animating the wheels.
 */
package com.elvoro.iVMS.ui.control.liveview;

final class PtzValueListener implements PtzStepListener {

   final PtzController controller;

   PtzValueListener(PtzController controller) {
      this.controller = controller;
   }

   @Override
   public final void onPtzStep() {
      int hundreds = this.controller.hundredsPicker.getCurrentItem();
      int tens = this.controller.tensPicker.getCurrentItem();
      int units = this.controller.unitsPicker.getCurrentItem();
      int preset = hundreds * 100 + tens * 10 + units;
      // Clamp the preset number to 1..256
      if (preset > 256) {
         // For example, 2, 7, 3 reads 273 and becomes 2, 5, 6, while 0, 0, 0 reads 0 and becomes
         // 0, 0, 1 below.
         this.controller.hundredsPicker.setCurrentItem(2, true);
         this.controller.tensPicker.setCurrentItem(5, true);
         this.controller.unitsPicker.setCurrentItem(6, true);
      } else if (preset <= 0) {
         this.controller.hundredsPicker.setCurrentItem(0, true);
         this.controller.tensPicker.setCurrentItem(0, true);
         this.controller.unitsPicker.setCurrentItem(1, true);
      }
   }
}
