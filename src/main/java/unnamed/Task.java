package unnamed;

// one request waiting in a NetClient's queue
final class Task {
	/**
	 * Final, so a retried task sends the same request.
	 */
	private final RecordHeader request;

	Task(RecordHeader request) {
		this.request = request;
	}

	final RecordHeader getRequest() {
		return request;
	}
}
