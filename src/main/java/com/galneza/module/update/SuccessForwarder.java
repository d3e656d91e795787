/*
 * Passes the update flow's result to the checker's InitListener as Success, and does nothing when
 * no listener was given.
 */
package com.galneza.module.update;

class SuccessForwarder implements ResultCallback{
    final UpdateSubscriber subscriber;

    SuccessForwarder(UpdateSubscriber subscriber){
        this.subscriber = subscriber;
    }

    @Override
    public void onResult(String result) {

        if (subscriber.owner.listener != null) {
            subscriber.owner.listener.Success(result);
        }

    }
}
