/*
 * Enumerates configuration keys for queue and async-engine connections, each constant pairing a
 * key with a default, a required flag and a property type. The constructor chosen fixes these: a
 * lone key makes the entry required with a null default, while any default makes it optional.
 * getMetaData puts every constant under the same file and "Async Settings" label, and
 * onPropertyChanged toggles the dirty flag that isDirty reads back.
 */
package com.fennolin.bpms.configuration.properties;

import com.fennolin.bpms.configuration.ConfigMetaData;
import com.fennolin.bpms.configuration.PropertyItem;
import com.fennolin.bpms.configuration.PropertyType;

public enum AsyncConfig implements PropertyItem {

	Queue("Queue.Host", "ActiveMq"), QUEUE_IP("queue.ip.port", "203.0.113.10:5672"), QUEUE_PROTOCOL("queue.protocol", "AMQP"),
	ASYNC_IP("async.ip.port", "203.0.113.10:8003"), USERNAME("queue.username", "root"),
	RABBIT_QUEUE_VIRTUALHOST("rabbit.virtualhost", "khash"), PASSWORD("queue.password", "<password>", PropertyType.PASSWORD),
	INPUT_QUEUE("async.input_queue"), OUTPUT_QUEUE("async.output_queue"), SERVER_NAME("async.engine.name"),
	SERVER_PEER("async.engine.peer", " "), SERVER_CHAT_ID("async.engine.chatid", "-2"),

	NEIGHBOUR_SERVER_PEERS("async.neighbour.peers", "353598"), CHAT_SERVER_PEER("async.chat.peer", "2"),
	TELEGRAMBOT_SERVER_PEER("async.bot.peer", "135"), MAIL_SERVER_PEER("async.mail.peer", "57521"),
	Queue_Reconnect_Timer("queue.reconnect.timer", "2000");

	/**
	 * Static and not final, so one value serves all constants and any code may reassign it; it has
	 * no key or default of its own.
	 */
	public static int SEND_MESSAGE_TIMEOUT = 5000;
	private String key;
	private String defaultVal;
	private boolean isRequired;
	private boolean isDirty = false;
	private PropertyType type = PropertyType.TEXT;

	private AsyncConfig(String key) {

		this.key = key;
		isRequired = true;
	}

	private AsyncConfig(String key, String defaultVal) {

		this.key = key;
		this.defaultVal = defaultVal;
		isRequired = false;
	}

	private AsyncConfig(String key, String defaultVal, PropertyType type) {

		this.key = key;
		this.defaultVal = defaultVal;
		isRequired = false;
		this.type = type;
	}

	@Override
	public ConfigMetaData getMetaData() {
		return new ConfigMetaData("IpmsConfig.yml", "config", "Async Settings");
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public boolean isRequired() {
		return isRequired;
	}

	@Override
	public String getDefaultValue() {
		return defaultVal;
	}

	@Override
	public boolean isDirty() {
		return isDirty;
	}

	/**
	 * Any non-null value marks the constant dirty, even one equal to the default, and only null
	 * clears it; enum constants are single instances, so the flag is shared across the whole JVM.
	 */
	@Override
	public void onPropertyChanged(String newValue) {
		if (newValue != null)
			isDirty = true;
		else
			isDirty = false;
	}

	@Override
	public PropertyType getType() {
		return type;
	}

}
