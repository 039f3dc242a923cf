/*
 * Runs callbacks after a delay counted in whole timer ticks. The static entry points forward to
 * one shared instance, which keeps pending tasks in a list plus an index of keyed tasks. A
 * java.util.Timer ticks once a second, decrements every task and hands expired ones to a
 * QueueChannel with three consumer threads, whose handler calls invoke. The tick is scheduled only
 * while tasks exist: addTask starts it, and the tick cancels itself once the list empties.
 */
package org.cocos2dx.javascript.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.core.function.Handler;
import org.cocos2dx.javascript.core.function.IFunction;
import org.cocos2dx.javascript.core.theadQueue.QueueChannel;

public class CallLaterUtil {
	
	private static CallLaterUtil manager = new CallLaterUtil();
	
	/**
	 * 执行延时调用
	 * @param timeout
	 * @param function
	 * @param args
	 */
	public static void callLater(int timeout, IFunction<?, ?> function, Object[] args) {
		
		// The key is null, so this task cannot be looked up, timed or cleared later.
		manager.addTask(timeout, function, args, null);
	}
	
	/**
	 * 清理掉延时调用
	 * @param key
	 */
	public static void clearCallLater(String key) {
		
		manager.removeTask(key);
	}
	
	public static int getTaskTimeout(String key) {
		
		CallLaterTask task = manager.getTask(key);
		
		// Gives the remaining tick count, or 0 when the key is not indexed because the task
		// already fired, was cleared or was added without a key.
		return task != null ? task.timeout : 0;
	}
	
	/**
	 * True while a tick task is scheduled; addTask checks it so that only one tick runs at a time.
	 */
	private boolean running = false;
	/**
	 * Only the first pending task added under a key is indexed; later tasks with the same key
	 * still run but cannot be found by key.
	 */
	private Map<String, CallLaterTask> taskIndex = new HashMap<String, CallLaterTask>();
	private Handler<CallLaterUtil, CallLaterTask> handler;
	private QueueChannel<CallLaterTask> channel;
	private Timer timer;
	private List<CallLaterTask> tasks = new ArrayList<CallLaterTask>();
	
	private CallLaterUtil() {
		
		this.handler = new Handler<CallLaterUtil, CallLaterTask>() {

			@Override
			public void handler(CallLaterTask t) {
				t.invoke();
			}
		};
		
		// Expired tasks run on the channel's threads, so a slow callback does not hold up the
		// countdown on the timer thread.
		this.channel = QueueChannel.build("CallLaterUtil", handler,3);
		this.timer = new Timer();
	}
	
	private void startTimer() {
		
		// Example with a freshly started timer: timeout 3 drops to 2 at 100 ms, to 1 at 1.1 s and
		// to 0 at 2.1 s, when it is queued. A timeout of 0 or less fires on the first tick. A task
		// added while the timer already runs gets its first decrement at the next tick, so its
		// wait can be up to one tick shorter.
		this.timer.scheduleAtFixedRate(new TimerTask() {
			
			@Override
			public void run() {
				
				// Runs under the same lock as addTask and removeTask, which other threads call.
				synchronized (manager) {
					try {
					
						// counts down each task once per tick and hands expired ones to the queue channel
						for (int index = tasks.size() - 1; index >= 0; index--) {
						
							CallLaterTask t = tasks.get(index);
						
							t.timeout--;
						
							if (t.timeout <= 0) {
							
								tasks.remove(index);
							
								if (t.key != null && taskIndex.containsKey(t.key)) {
								
									taskIndex.remove(t.key);
								}
							
								channel.offerLast(t);
							}
						}
					
						// Cancelling here and resetting running through clearTimerTask lets the
						// next addTask schedule a fresh tick.
						if (tasks.size() == 0) {
						
							taskIndex.clear();
						
							this.cancel();
							manager.clearTimerTask();
						}
					
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, 100, 1000);
		
		this.running = true;
	}
	
	public synchronized void addTask(int timeout, IFunction<?, ?> function, Object[] args, String key) {
		
		CallLaterTask task = new CallLaterTask(timeout, function, args, key);
		
		this.tasks.add(task);
		
		if (key != null && !taskIndex.containsKey(key)) {
			
			this.taskIndex.put(key, task);
		}
		
		if (running == false) {
			
			this.startTimer();
		}
	}
	
	public synchronized void clearTimerTask() {
		
		this.timer.purge();
		
		this.running = false;
	}
	
	public synchronized CallLaterTask getTask(String key) {
		
		if (this.taskIndex.containsKey(key)) {
			
			return this.taskIndex.get(key);
		}
		else {
			
			return null;
		}
	}
	
	public synchronized boolean removeTask(String key) {
		
		if (this.taskIndex.containsKey(key)) {
			
			CallLaterTask task = this.taskIndex.get(key);
			
			// CallLaterTask does not override equals, so this removes that exact task object from
			// the list.
			this.tasks.remove(task);
			
			this.taskIndex.remove(key);
			
			return true;
		}
		
		return false;
	}
	
	public static void callLater(int timeout, IFunction<?, ?> function, Object[] args, String key) {
		
		manager.addTask(timeout, function, args, key);
	}
	
	/**
	 * The timeout field holds the remaining tick count and is decremented under the manager lock.
	 */
	class CallLaterTask {
		
		public int timeout = 0;

		public IFunction<?, ?> function;
		
		public Object[] args;
		
		public String key;
		
		public CallLaterTask(int timeout, IFunction<?, ?> function, Object[] args, String key) {
			
			this.timeout  = timeout;
			this.function = function;
			this.args	  = args;
			this.key      = key;
		}
		
		public void invoke() {
			
			try {
				if (this.function != null) {

					// Exceptions from the callback are printed here and do not propagate to the
					// channel's thread.
					this.function.apply(this.args);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
