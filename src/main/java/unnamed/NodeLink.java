/*
 * Node that is linked both as a tree (parent, left, right, height) and as a doubly linked list
 * (prev, next), carrying a key, payload and timestamp.
 */
package unnamed;

public interface NodeLink
{
    NodeLink getParent();
    
    int getHeight();
    
    NodeLink getLeft();
    
    NodeLink getRight();
    
    void setLeft(NodeLink Left);
    
    void setRight(NodeLink Right);
    
    long getTimestamp();
    
    void setTimestamp(long Timestamp);
    
    Object getKey();
    
    void setPayload(Payload payload);
    
    Payload getPayload();
    
    NodeLink getPrev();
    
    NodeLink getNext();
    
    void setPrev(NodeLink Prev);
    
    void setNext(NodeLink Next);
}
