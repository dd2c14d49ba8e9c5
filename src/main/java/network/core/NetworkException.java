package network.core;

/**
 * 网络请求异常类
 *
 */
public final class NetworkException extends BaseException {
    /**
     * NetworkException constructor with message
     *
     * @param message error message
     */
    public NetworkException(String message) {
        // Carries only the message; no underlying cause is attached.
        super(message);
    }
}
