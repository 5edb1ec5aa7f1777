package receivers;

import app.data.RemindersManager;

import com.blogspot.zenravia.receiver.AlarmReceiver;

/**
 * Implemented by the app component: injectAlarmReceiver fills the receiver's fields.
 */
public interface AlarmReceiverInjector {
	void injectAlarmReceiver(AlarmReceiver receiver);

	static void injectRemindersManager(AlarmReceiver receiver, RemindersManager remindersManager) {
		receiver.remindersManager = remindersManager;
	}
}
