/*
 * Posted to the Swing event thread by LoadThread once every stored plugin key has been read.
 */
package rootframe;

class LoadDoneTask implements Runnable{
	private final LoadThread LT;
	LoadDoneTask(LoadThread LT_){
		LT=LT_;
	}
	public void run(){
	}
}
