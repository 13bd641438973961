package com.ixdevex.uplive.main.upload;

/** A home page told when the home screen resumes and stops. */
public interface MobResume {
    void mobResumed();

    void mobOnStop();
}
