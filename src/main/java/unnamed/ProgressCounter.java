/*
 * Tracks a position toward a limit with a step count starting at 1, and prints them after a run of
 * padding dots.
 */
package unnamed;

public class ProgressCounter{
	
		public int limit;
		public int steps=1;
		public int position;
		
		public int padding;
		
		public ProgressCounter(int limit,int position,int padding) {
			this.limit = limit;
			this.position = position;
			this.padding=padding;
		}
		
		public void advance(long inc){
			steps=steps+1;
			position=(int) (position+inc);
		}
		 public String render(){
				StringBuffer sb=new StringBuffer();
				for(int i=0;i<padding;i++){
					sb.append('.');
				}
			 // E.g. padding 2, limit 10, steps 1, position 0 gives "..10 1 0".
			 return sb.toString()+this.limit+" "+this.steps+" "+this.position;
		 }
		 
		 public String toString(){
			 return padding+","+limit+","+steps+","+position;
		 }
	}
