package rootframe;

import java.io.File;
import java.io.FileFilter;

class DirFileFilter implements FileFilter
{
	// Accepts everything that is not a regular file, i.e. directories.
	public boolean accept( File f )
	{
		// Paths that do not exist also pass, since isFile is false.
		if( f.isFile( ) )
			return false;
		
		return true;
	}
}
