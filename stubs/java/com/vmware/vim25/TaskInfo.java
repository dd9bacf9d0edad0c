package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type TaskInfo: the members the collector uses. */
@XmlType(name = "TaskInfo")
public class TaskInfo extends DynamicData {
    protected LocalizedMethodFault error;
    protected Object result;
    protected TaskInfoState state;

    public LocalizedMethodFault getError() {
        return error;
    }

    public void setError(LocalizedMethodFault value) {
        this.error = value;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object value) {
        this.result = value;
    }

    public TaskInfoState getState() {
        return state;
    }

    public void setState(TaskInfoState value) {
        this.state = value;
    }
}
