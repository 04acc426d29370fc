package rootframe;

/**
 * Holds its CD_DVD_Writer. Its run does nothing.
 */
class CdWriterThread extends Thread{
	final CD_DVD_Writer writer;

	CdWriterThread(CD_DVD_Writer writer){
		this.writer = writer;
	}
}
