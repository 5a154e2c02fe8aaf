/*
 * Background loop that every ten seconds calls System.gc when total memory reaches 69% of the
 * maximum. It skips up to two rounds in a row while total memory equals its value at the last
 * collection.
 */
package Business;

public class FreeMemory implements Runnable{

	private long last=0;
	private int maxHalted=2;
	private int currentHalted=0;
	private Runtime run = Runtime.getRuntime();
	
	@Override
	public void run() {
		while (true){
			try {
				Thread.sleep(10000);
				if(currentHalted<maxHalted && last==run.totalMemory())
					currentHalted++;
				else{
					currentHalted=0;
					run.freeMemory();
					if(run.totalMemory()>=run.maxMemory()*0.69){
						last=run.totalMemory();
						System.gc(); //Sugestão para o Garbage Collector
						run.freeMemory();
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}		
	}

}
