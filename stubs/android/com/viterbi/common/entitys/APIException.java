// Stand-in for the maker's base library com.viterbi.common: a failed request as handed to SimpleMyCallBack.
package com.viterbi.common.entitys;

public class APIException extends Exception {

    public APIException(Throwable cause) {
        super("请求失败：" + cause.getMessage(), cause);
    }
}
