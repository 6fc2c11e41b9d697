/* Stand-in for the Umeng push SDK's tag result type (see com.umeng.message.PushAgent). */
package com.umeng.message.common.inter;

public interface ITagManager {
    class Result {
    }
}
