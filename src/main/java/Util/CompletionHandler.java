/*
 * Receives the asynchronous result of a FumoSDKManager job: complete() when the job has no value,
 * complete(value) with the value the game's script gets.
 */
package Util;

public interface CompletionHandler<T> {

    void complete();

    void complete(T value);
}
