/*
 * Filename filter that accepts only names starting with "$D" and exactly eight characters long,
 * such as "$D123456". "$D12345" fails the length check, and the directory argument is ignored.
 */
package rootframe;

import java.io.File;
import java.io.FilenameFilter;

class SimpleFilenameFilterCluster implements FilenameFilter
    {

        public SimpleFilenameFilterCluster()
        {
        }

        public boolean accept(File dir, String name)
        {

            if (name.startsWith("$D") == false)
            {

                return false;
            } else if (name.length() == 8)
            {

                return true;
            } else
            {

                return false;
            }
        }
    }
