// Stand-in for ivi.net.base.netlibrary.model.ResponseModel of the maker's in-house network library:
// the gateway's envelope {"head":{"errCode","errMsg","cost"},"body":T}.
package ivi.net.base.netlibrary.model;

public class ResponseModel<T> {
    private Head head;
    private T body;

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public String getErrCode() {
        return head == null ? null : head.getErrCode();
    }

    public String getErrMsg() {
        return head == null ? null : head.getErrMsg();
    }

    public static class Head implements java.io.Serializable {
        private String errCode;
        private String errMsg;
        private double cost;

        public String getErrCode() {
            return errCode;
        }

        public void setErrCode(String errCode) {
            this.errCode = errCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        @Override
        public String toString() {
            return "Head{errCode=" + errCode + ", errMsg=" + errMsg + ", cost=" + cost + "}";
        }
    }
}
