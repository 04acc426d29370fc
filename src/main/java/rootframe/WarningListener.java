/*
 * Reports Image I/O read and write warnings by printing them to standard error. A write warning
 * also carries the index of the image it concerns, and one instance can be registered on both
 * readers and writers.
 */
package rootframe;

import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;

class WarningListener implements javax.imageio.event.IIOReadWarningListener, javax.imageio.event.IIOWriteWarningListener {

        public void warningOccurred(ImageReader source, String message) {
                System.err.println("READ WARNING: "+ message);
            }

         public void warningOccurred(ImageWriter source, int imageIndex, String message) {
               System.err.println("WRITE WARNING (image "+ imageIndex + "): "+ message);
             }
 }
