/*
 * Full-screen canvas that lists each record of the store named rsname as a 32-pixel row and
 * highlights the row at index. Each row is drawn either as text or, in binary mode, as one decimal
 * value per byte. Keys move the selection, scroll by y, toggle binary mode, or pass the store
 * name, the selected record ID and the mode to main's modify.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class table extends Canvas {

    private hack main;
    private Graphics graphics;
    
    int h;
    int w;
    
    int x=0;
    int y=0;
    
    int index=0;
    
    String rsname;
    
    private boolean binary=false;
    
    public table(hack main){
        this.main=main;
        setFullScreenMode(true);
        w= getWidth();
        h=getHeight();
    }
    
    protected void paint(Graphics g) {
        graphics=g;
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        graphics.setColor(0x9090ff);
        graphics.fillRect(0, 0, w, h);
        graphics.setColor(0);
        
        RecordStore rs = null;
        try {
            // Passing true creates the store if it is missing. Any exception, such as a record ID
            // that cannot be read, silently ends the row loop, and the labels below are still
            // drawn.
            rs = RecordStore.openRecordStore(rsname, true);
            int j=rs.getNumRecords();
            
            for (int i=0;i< j;i++){
                graphics.setColor(255);
                // Row i shows record ID i+1, and the same offset turns index into the ID passed to
                // modify.
                byte data[]=rs.getRecord(i+1);
                 String s=new String(data,0,data.length);
            
                 if(index==i){
                graphics.fillRect(0, i*32+y, w, 32);
                 }
                 graphics.setColor(0);
                if (binary) {
                    for (int k = 0; k < data.length; k++) {
                        graphics.drawString("" + data[k], k * 32, i * 32 + 32 + y, Graphics.LEFT | Graphics.BOTTOM);
                    }
                } else {
                    graphics.drawString(s, 0, i * 32 + 32 + y, Graphics.LEFT | Graphics.BOTTOM);
                }
               
                graphics.drawLine(0,i*32+32+y,w,i*32+32+y);
                }
        }
        catch(Exception e){
        }
        finally{
            try {
                rs.closeRecordStore();
            }
            catch(Exception e){
            }
        }
        
        
        // These labels name what keys -6, -5 and -7 do in keyPressed.
        graphics.drawString("back", 0, h-20, Graphics.LEFT|Graphics.BOTTOM);
        graphics.drawString("open", w/2, h-20, Graphics.HCENTER|Graphics.BOTTOM);
        graphics.drawString("binary", w, h-20, Graphics.RIGHT|Graphics.BOTTOM);
        
        
        
    }
    
      protected void keyPressed(int keyCode) {
          switch(keyCode){
              // -6, -7 and -5 are the soft and select keys on many handsets.
              case -6:
            main.list();
            break;
        case KEY_NUM5:
            main.modify(rsname,index+1,binary);
            break;
        case -7:
            binary=!binary;
            break;
        case -5:
            main.modify(rsname,index+1,binary);
            break;
        case KEY_NUM8:
            index++;
            break;
        case KEY_NUM2:
            index--;
            break;
    }
    repaint();
    }
    
    protected void keyRepeated(int keyCode) {
    switch(keyCode){
        case KEY_NUM4:
            // Scrolling one row and moving index the same way keeps the highlight at the same
            // screen position: row index-1 lands at index*32 + y once y has grown by 32.
            y+=32;
            index--;
            break;
        case KEY_NUM6:
            y-=32;
            index++;
            break;
    }

    repaint();
    }
}
