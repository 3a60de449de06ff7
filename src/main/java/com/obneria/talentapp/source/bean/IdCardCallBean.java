package com.obneria.talentapp.source.bean;

import java.util.List;

/**
 * Reply of the ID card OCR service. It has no state/msg envelope; outputs[0].outputValue.dataValue
 * holds the result as JSON text, read by IdCardContentBean.
 */
public class IdCardCallBean {

    /**
     * outputs : [{"outputValue":{"dataValue":"{\"name\":\"张三\",\"num\":\"000000000000000000\"}"}}]
     */

    private List<OutputsBean> outputs;

    public List<OutputsBean> getOutputs() {
        return outputs;
    }

    public void setOutputs(List<OutputsBean> outputs) {
        this.outputs = outputs;
    }

    public static class OutputsBean {
        private OutputValueBean outputValue;

        public OutputValueBean getOutputValue() {
            return outputValue;
        }

        public void setOutputValue(OutputValueBean outputValue) {
            this.outputValue = outputValue;
        }

        public static class OutputValueBean {
            private String dataValue;

            public String getDataValue() {
                return dataValue;
            }

            public void setDataValue(String dataValue) {
                this.dataValue = dataValue;
            }
        }
    }
}
