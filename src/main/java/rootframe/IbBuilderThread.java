package rootframe;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.Vector;

import javax.swing.ImageIcon;

/** * Creates ImageButtons in a Thread * * */
public class IbBuilderThread extends Thread {

	private File [] todo=null;
	private Vector intern=null;
	private int first=-1;
	private int last=-1;
	private RootFrame rf=null;
	private volatile boolean ready=false;

	/** * Constructor * @param todo * @param first * @param last * @param rf */
	public IbBuilderThread(File [] todo, int first, int last, RootFrame rf) {
		this.todo=todo;
		this.first=first;
		this.last=last;
		this.rf=rf;
		intern=new Vector();
	}

	/** *  Get all Jobs * @return */
	public File[] getJobs() {
		return todo;
	}

	/** * Get the number of jobs * @return */
	public int getJobsNumber() {
		return todo.length;
	}

	/** * Get one job * @param i * @return */
	public File getJob(int i) {
		return todo[i];
	}

	/** * Get the vector with the finished ImageButtons * @return */
	public Collection getReadyJobs() {
		return intern;
	}

	/** * Is the process ready? * @return */
	public synchronized boolean isReady() {
		return ready;
	}

	/** * Add a ImageButton * @param button */
	public void insertNewObject(ImageButton button) {
		intern.add(button);
	}

	/** * Run */
	@Override
	public void run() {
		for(int n=first;n<=last;n++) {
			try {
				System.out.println("Thread : "+first+"- "+last+"--image Button added:"+n+"; "+getJob(n).getName());
				// A file whose URL cannot be formed is logged and skipped, so the collection can
				// hold fewer than last-first+1 buttons.
				intern.add(new ImageButton(getJob(n),new ImageIcon(getJob(n).toURL()),rf));
			} catch (MalformedURLException e) {
				System.out.println("--Error bei:"+n+"; "+getJob(n).getName());
				e.printStackTrace();
			}

		}

		// Set only after the loop, so isReady() means every index from first to last has been
		// tried.
		ready=true;

		new Runnable() {
			public void run() {
			} };
	}

}
