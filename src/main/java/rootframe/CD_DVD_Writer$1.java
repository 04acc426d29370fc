package rootframe;

/**
 * Holds its CD_DVD_Writer. Its run does nothing.
 */
class CD_DVD_Writer$1 extends Thread{
	final CD_DVD_Writer writer;

	CD_DVD_Writer$1(CD_DVD_Writer writer){
		this.writer = writer;
	}
}
