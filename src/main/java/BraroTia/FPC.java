/*
 * The MIDlet builds its forms and command wiring once in startApp and shows a splash canvas that
 * later hands over to the main form. Commands from those forms go to one commandAction, which
 * passes the work to helper classes such as PiBench, NetMeter, RmsManager, InviaRisultati, Update
 * and SystemInfo. Those helpers share static state with this class: display, instance, digit, the
 * vibration and sound flags, and several forms and commands. startApp must run before any static
 * helper touches display or instance. A background thread keeps the backlight level tied to
 * PiBench.misura, and two nested canvases draw a display-info screen and a timed splash with a
 * progress bar.
 */
package BraroTia;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

import com.nokia.mid.ui.DeviceControl;

public class FPC extends MIDlet implements CommandListener {
    
    /**
     * commandAction and the Options branch test these flags right after calling
     * RmsManager.rmsReadSuono or rmsReadVibra, so they are expected to hold the stored choice at
     * that moment.
     */
    static boolean bsuona=false;
    static boolean bvibra=false;
    /**
     * Set on every startApp call; the static helpers and both nested canvases use it, so it stays
     * null until the MIDlet has started.
     */
    static Display display;
    private Displayable previous;
    int maxlenght=15;
    
    /** Set in startApp. */
    public static FPC instance;
    
    private static final int NUM_SIZE= 20;
    
    // comandi
    
    private final Command cmStart =     new Command("Старт",Command.SCREEN, 1);
    private final Command cmExit =      new Command("Выход",Command.EXIT, 2);
    private final Command cmNetmeter=   new Command("Чистый Метр",Command.SCREEN,3);
    private final Command cmSystemInfo= new Command("Информация системы",Command.SCREEN,4);
    private final Command cmSavedResults=new Command("Сохранить результат",Command.SCREEN,5);
    private final Command cmInformation=new Command("Информация",Command.SCREEN,6);
    private final Command cmOptions =   new Command("Опции",Command.SCREEN,7);
    private final Command cmUpdate =    new Command("Обновить",Command.SCREEN,8);
    private final Command cmHelp =      new Command("Помощь",Command.SCREEN,9);
    private final Command cmDispInfo =    new Command("Информация Дисплея",Command.SCREEN,12);
    private final Command cm3Dinfo=    new Command("Инфрмация 3D",Command.SCREEN,13);
    
    
    /**
     * Shown only on the Options form; commandAction uses it to store both popup choices before
     * returning to the main form.
     */
    private final Command cmIndietro =  new Command("Назад",Command.SCREEN,1);
    /**
     * Same label as cmIndietro but different handling: it sets NetMeter.kill_connection and
     * returns to the main form from any screen that carries it.
     */
    static final Command cmIndietroPi =  new Command("Назад",Command.SCREEN,1);
    private final Command cmRMS = new Command("Спидометр RMS",Command.SCREEN, 2);
    /**
     * Each size command maps to a value of digit in commandAction, e.g. 16k gives 16000 and 1m
     * gives 1024000.
     */
    private final Command sedici =  new Command("16к",Command.SCREEN,3);
    private final Command trentadue = new Command("32k",Command.SCREEN,4);
    private final Command sessantaquattro=   new Command("64к",Command.SCREEN,5);
    private final Command centoventotto=   new Command("128к",Command.SCREEN,6);
    private final Command duecinquesei=   new Command("256к",Command.SCREEN,7);
    private final Command cinquedodici=   new Command("512к",Command.SCREEN,8);
    private final Command milione=   new Command("1м",Command.SCREEN,9);
    private final Command due_milioni=   new Command("2М",Command.SCREEN,10);
    private final Command M3Gtest =      new Command("3D измерение",Command.SCREEN,11);
    private final Command cmalert =     new Command("Загрузка",Command.SCREEN,1);
    private final Command alertexit =   new Command("Выход",Command.SCREEN,2);
    private final Command inviaInfo=    new Command("Отправить",Command.SCREEN,1);
    static final Command cmUpload=       new Command("Загрузить",Command.SCREEN,1);
    static final Command cmReset=       new Command("Сброс",Command.SCREEN,2);
    static final Command cmNet=       new Command("Старт",Command.SCREEN,1);
    
    
    
    /**
     * Index 0 is on and index 1 is off; commandAction stores true for index 0 and false for index
     * 1.
     */
    private final ChoiceGroup cgvibra=new ChoiceGroup("Вибрация",Choice.POPUP,new String[] {"Вкл","Выкл"}, null);
    private final ChoiceGroup cgsuona=new ChoiceGroup("Звук",Choice.POPUP,new String[] {"Вкл","Выкл"}, null);
    
    private static String averageFpsString;
    M3Gtest displayable = null;
    public static Image imageTexture;
    
    Form alert=new Form("ОШИБКА :(");
    Form alert2=new Form("ОШИБКА :(");
    static Form alert3=new Form("Информация");
    static Form alert4=new Form("Инфо системы");
    static Form alert5=new Form("Помощь");
    static Form alert6=new Form("Обновить");
    static Form alert7=new Form("FPC Bench");
    static Form alert8=new Form("ЗАКОНЧЕНО");
    static Form alert9=new Form("100% ЗАГРУЖЕН CPU");
    static Form alert10=new Form("ТЕСТ СКОРОСТИ RMS");
    static Form alert11=new Form("Чистый Метр");
    Form opzioni=new Form("Опции");
    static Form upload=new Form("Загрузить");
    Form presenta=new Form("FPC Bench");
    
    public static Spacer spacer1;
    
    static int dareupload=0,dareupload16=0,dareupload32=0,dareupload64=0,dareupload128=0,dareupload256=0,dareupload512=0,dareupload1m=0,dareupload2m=0;
    
    /**
     * Set by one of the size commands just before PiBench.startPiBench runs.
     */
    static int digit;
    long res=0;
    /**
     * loadDemo sets 0 and loadDemo2 sets 3 before their 3D screens are shown.
     */
    public static int testNumero=0;
    /**
     * Guards the one-time setup in startApp. Appending an Item already owned by a Form throws
     * IllegalStateException in MIDP, so running the setup twice would fail.
     */
    private boolean isInitialized = false;
    /**
     * Both canvases get this MIDlet so they can switch back to presenta.
     */
    Canvas canvas= new MyCanvas(this);
    Canvas splashCanvas= new SplashScreen(this);
    Ticker ticker1;
    
    
    /**
     * The AMS may call startApp again after a pause. display and instance are refreshed each time,
     * but the wiring below runs only on the first call.
     */
    protected void startApp() {
        display = Display.getDisplay(this);
        canvas.setFullScreenMode(true);
        splashCanvas.setFullScreenMode(true);
        instance = this;
        
        if (isInitialized) return;
        
        // Called only once because of the isInitialized guard; each call starts another endless
        // thread.
        threadIlluminazione();
        
        // If the logo resource fails to load, the main form just shows no image.
        try{
            // images.
            presenta.append(new ImageItem("",Image.createImage("/icons/logofpc.png"),Item.LAYOUT_CENTER ,""));
        }catch(IOException ioe){}
        
        
        // Настройка доступных командой.
        upload.append(InviaRisultati.CGvia);
        // The upload form shows items owned by InviaRisultati, which reads them when the results
        // are sent.
        upload.append(InviaRisultati.modello);
        upload.append(InviaRisultati.email);
        upload.addCommand(inviaInfo);
        upload.addCommand(cmIndietroPi);
        upload.setCommandListener(this);
        
        
        alert2.addCommand(cmIndietroPi);
        alert2.setCommandListener(this);
        
        alert3.addCommand(cmIndietroPi);
        alert3.setCommandListener(this);
        
        alert5.addCommand(cmIndietroPi);
        alert5.setCommandListener(this);
        
        alert4.addCommand(cmIndietroPi);
        alert4.addCommand(cmDispInfo);
        alert4.addCommand(cm3Dinfo);
        alert4.setCommandListener(this);
        
        
        opzioni.addCommand(cmIndietro);
        opzioni.setCommandListener(this);
        
        alert6.addCommand(cmalert);
        alert6.addCommand(alertexit);
        alert6.setCommandListener(this);
        
        alert7.addCommand(cmIndietroPi);
        alert7.addCommand(cmRMS);
        alert7.addCommand(sedici);
        alert7.addCommand(trentadue);
        alert7.addCommand(sessantaquattro);
        alert7.addCommand(centoventotto);
        alert7.addCommand(duecinquesei);
        alert7.addCommand(cinquedodici);
        alert7.addCommand(milione);
        alert7.addCommand(due_milioni);
        alert7.addCommand(M3Gtest);
        alert7.setCommandListener(this);
        
        alert8.addCommand(cmUpload);
        alert8.addCommand(cmIndietroPi);
        alert8.setCommandListener(this);
        
        alert10.addCommand(cmIndietroPi);
        alert10.setCommandListener(this);
        
        alert11.addCommand(cmIndietroPi);
        // NetMeter.gag2 is placed on the net meter form here, once.
        alert11.append(NetMeter.gag2);
        alert11.addCommand(cmUpload);
        alert11.addCommand(cmNet);
        alert11.setCommandListener(this);
        
        presenta.addCommand(cmExit);
        presenta.addCommand(cmInformation);
        presenta.addCommand(cmNetmeter);
        presenta.addCommand(cmSystemInfo);
        presenta.addCommand(cmSavedResults);
        presenta.addCommand(cmHelp);
        presenta.addCommand(cmUpdate);
        presenta.addCommand(cmStart);
        presenta.addCommand(cmOptions);
        presenta.setCommandListener(this);
        presenta.setTicker(get_ticker1());
        
        
        // The splash is shown first; its dismiss method later makes presenta current.
        Display.getDisplay(this).setCurrent(splashCanvas);
        
        alert.addCommand(new Command("Назад",Command.BACK,1));
        isInitialized = true;
    }
    
    protected void destroyApp(boolean unconditional) {
    }
    
    /* Called by the Application Management Software (AMS) to ask the MIDlet to
     * transition to the Paused state. This is to be at the very least a
     * courtesy because the AMS can force such a state transition.
     */
    protected void pauseApp() {
    }
    
    /**
     * Created lazily on the first call and reused on later ones.
     */
    private Ticker get_ticker1() {
        if (ticker1 == null) {
            ticker1 = new Ticker("< http://www.site-one.example >                < http://www.site-two.example >");
        }
        return ticker1;
    }
    
    /**
     * Lazily creates one 1000 by 5 spacer and returns that same instance on every call.
     */
    public static Spacer get_spacer1() {
        if (spacer1 == null) {
            spacer1 = new Spacer(1000,5);
        }
        return spacer1;
    }
    
    /**
     * Stores the image in the static imageTexture. Any exception, such as a missing resource,
     * returns false and leaves the previous texture in place.
     */
    public static boolean loadImages(String fileName) {
        
        try
        {
            imageTexture = Image.createImage(fileName);
            return true;
            
            
        }
        catch (Exception ex)
        {
            return false;
        }
    }
    
    
    /**
     * Get FPC instance.
     *
     * @return FPC instance
     */
    
    public static FPC getInstance()
    {
        return instance;
    }
    
    /**
     * Calls System.gc before building the 3D screen so its allocation starts with as much free
     * heap as possible; it also clears FrameCounter stats and sets testNumero to 0.
     */
    static void loadDemo()
    {
        System.gc();
        FrameCounter.removeStats();
        testNumero=0;
        Display.getDisplay(instance).setCurrent(new M3Gtest());
    }
    /**
     * Unlike loadDemo, this does not clear FrameCounter stats before showing the loader screen.
     */
    static void loadDemo2()
    {
        System.gc();
        testNumero=3;
        Display.getDisplay(instance).setCurrent(new M3Gloader());
        
    }
    
    public static String getAverageFpsString()
    {
        return averageFpsString;
    }
    
    public void setAverageFpsString(String avgFps)
    {
        averageFpsString = avgFps;
    }
    
    public Image getImageTexture()
    {
        return imageTexture;
    }
    
    /**
     * After this, instance is null, so getInstance returns null from then on.
     */
    public static void quitApp()
    {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }
    
    /**
     * Class.forName throws when the optional 3D API is absent, and the catch turns that into
     * false; this is checked at run time so phones without the API still run the rest.
     */
    private boolean checkSystemCompatibility()
    {
        try {
            // load class to check if system supports.
            Class.forName("javax.microedition.m3g.Graphics3D");
            return true;
        } catch (Exception ex){
            
            return false;
        }
    }
    
    /**
     * Show an error message.
     *
     * @param msg Message that will be displayed.
     */
    
    static void showAlert(String msg)
    {
        // With a 5000 ms timeout, the Alert closes by itself and the display goes back to the
        // screen that was current before it.
        Alert alert = new Alert("Ошибка");
        alert.setTimeout(5000);
        alert.setString(msg);
        display.setCurrent(alert);
    }
     
     static void showInterruzioneTest() {
	 Form form = new Form("Приостановить поиск");
         int size=form.size();
         for(int i=0;i < size;i++)
             form.delete(0);

         // The back command goes through commandAction, which returns to the main form.
         form.addCommand(cmIndietroPi);
         form.setCommandListener(FPC.getInstance());
         // appendiFpcLogo already makes the form current; the later setCurrent also covers the
         // case where the logo fails to load.
         appendiFpcLogo(form);

         StringItem item=new StringItem("\n","FPC Bench приостановлена. Все тесты прекратятся и результат будет неточным. Пожалуйста перезапустите тестирование.");
         item.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_PLAIN,Font.SIZE_SMALL));
         item.setLayout(Item.LAYOUT_LEFT);
         form.append(item);

         display.setCurrent(form);
     }
     
     /**
      * Appends the logo and shows the form. On IOException the form gets neither the logo nor the
      * display, so callers that need the form shown must call setCurrent themselves.
      */
     static void appendiFpcLogo(Form form)
     {
          try
          {
            form.append(new ImageItem(null,Image.createImage("/icons/logofpc.png"),Item.LAYOUT_CENTER,null));
            display.setCurrent(form);
          }
          catch(IOException ioe) {}          
     }
     
     
     /** Empties form, shows it with the logo and then testo. */
     static void mostraTesto(Form form, String testo)
     {
          // Clearing first keeps repeated calls from stacking logos and text on the same form.
          form.deleteAll();
          appendiFpcLogo(form);
          form.append(testo);
     }
     
     /**
      * Looks up the DeviceControl class first, so phones without it never start the thread. When
      * the class exists, a daemon-free loop runs forever: every 3000 ms it sets light 0 to 100
      * while PiBench.misura is true, or to 20 otherwise.
      */
     void threadIlluminazione()
     {
         // Let's check if phone has backlight or not !
         int deviceControlAvailable=0;
         try
         {
             Class.forName("com.nokia.mid.ui.DeviceControl");
              deviceControlAvailable=1;
              
         } catch (ClassNotFoundException e)
         {
             // DeviceControl недоступен.
         }
         if(deviceControlAvailable==1) {
         new Thread() {
             public void run() {
                 for(;;) {
                     if( PiBench.misura==true ) {
                         DeviceControl.setLights(0, 100);
                     } else {
                         DeviceControl.setLights(0, 20);
                     }
                     try { Thread.sleep(3000); } catch (InterruptedException ex) {}
                 }
             }
         }.start();
     }
     }
     
    
    /**
     * The checks are separate if statements, not else-if, so all of them run for every command.
     * After the branch that matches, the logo is added to alert2 and the phone vibrates if bvibra
     * is set. The exit commands and a failed texture load return early and skip both steps.
     */
    public void commandAction(Command c, Displayable d) {
        
        if(c==cmUpload) {
            InviaRisultati.displayUpload();
        }
        
        if(c==cmReset) {
            RmsManager.resetResults();
        }
        
        if(c==inviaInfo) {
            InviaRisultati.sendInfo();
        }
        if(c==cmOptions) {
            // Deleting index 0 size times empties the form, so reopening Options rebuilds it
            // without duplicate items. This also releases the choice groups so they can be
            // appended again.
            int size=opzioni.size();
            for(int i=0;i < size;i++)
                opzioni.delete(0);
            
            opzioni.append(cgvibra);
            opzioni.append(cgsuona);
             
            StringItem item=new StringItem("\n","Это меню позволит вам включить и выкльчить звук и вибрацию\nИзменение настроек звука FPC Bench будет предупреждать о заканчивании тестирования.\n" +
                                         "Изменение настроек вибрации:" +
                                         "каждое нажатие клавишей будет сопровождаться вибрацией.");
             item.setFont(Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_PLAIN,Font.SIZE_SMALL));
             item.setLayout(Item.LAYOUT_LEFT);
             opzioni.append(item);
            
            
            // Reloads the stored choice and preselects index 0 for on or index 1 for off, so the
            // popups match what was saved.
            RmsManager.rmsReadVibra();
            // выберите соотвествующий переключатель.
            if(bvibra)
                cgvibra.setSelectedIndex(0,true);
            else
                cgvibra.setSelectedIndex(1,true);
            
            RmsManager.rmsReadSuono();
            
            if(bsuona)
                cgsuona.setSelectedIndex(0,true);
            else
                cgsuona.setSelectedIndex(1,true);
            
            display.setCurrent(opzioni);
        }
        
        if(c==cmIndietro) {
            
            // A POPUP always has one selection, so case 0 or 1 runs. The default branch only
            // covers a return of -1.
            switch(cgvibra.getSelectedIndex()) {
                case 0:
                    RmsManager.rmsStoreVibra(true);
                    RmsManager.rmsReadVibra();
                    break;
                case 1:
                    RmsManager.rmsStoreVibra(false);
                    RmsManager.rmsReadVibra();
                    break;
                default:
                    break;
            }
            
            switch(cgsuona.getSelectedIndex()) {
                case 0:
                    RmsManager.rmsStoreSuono(true);
                    RmsManager.rmsReadSuono();
                    // Only the sound switch changes the screen, so the vibration choice is stored
                    // before the return to presenta.
                    display.setCurrent(presenta);
                    break;
                case 1:
                    RmsManager.rmsStoreSuono(false);
                    RmsManager.rmsReadSuono();
                    display.setCurrent(presenta);
                    break;
                default:
                    break;
            }
        }
        
        //  PiBench.
        
        if(c==cmStart) {
            PiBench.presentaPiBench();
        }
        if(c==cmIndietroPi){
            NetMeter.kill_connection=true;
            display.setCurrent(presenta);
        }
        
        // The non-short-circuit | still evaluates every comparison, and the result is the same as
        // with ||. For example, 256k sets digit to 256000 and 2M sets it to 2048000, so the k
        // sizes step by 1000 while the m sizes use multiples of 1024000.
        if((c==sedici) | (c==trentadue) | (c==sessantaquattro) | (c==centoventotto) | (c==duecinquesei) | (c==cinquedodici) | (c==milione) | (c==due_milioni)) {
            
            if(c==sedici)
                digit=16000;
            if(c==trentadue)
                digit=32000;
            if(c==sessantaquattro)
                digit=64000;
            if(c==centoventotto)
                digit=128000;
            if(c==duecinquesei)
                digit=256000;
            if(c==cinquedodici)
                digit=512000;
            if(c==milione)
                digit=1024000;
            if(c==due_milioni)
                digit=2048000;
            
            PiBench.startPiBench();
        }
        
        // The texture loads before the API check. If it fails, the method returns without an alert
        // and without vibrating.
        if(c==M3Gtest) {
            // загрузим текстуру.
            
            if(loadImages("/icons/texture1.png") ==false)
            {
                return;
            }
            //  Проверка совместимости системы.
            if(checkSystemCompatibility())
            {
                loadDemo();
            }
            else
            {
                showAlert("Ваше устройство не поддерживает Mobile 3D Graphics API.");
            }
            
        }
        if(c==cmRMS) {
            RmsSpeedometer.testRmsOnScreen();
        }
        if(c==cmalert) {
            Update.downloadJar();
        }
        if(c==alertexit) {
            destroyApp(false);
            notifyDestroyed();
            return;
        }
        
        // Помощь
        
        if(c==cmHelp) {
            Aiuto.showAiuto();
        }
        if(c==cmSavedResults) {
            RmsManager.showSavedResults();
        }
        
        //  Обновление.
        
        if(c==cmUpdate) {
            Update.goUpdate();
        }
        
        // системная информация
        
        if(c==cmSystemInfo) {
            SystemInfo.displayInfoOnScreen();
        }
        if(c==cm3Dinfo) {
           SystemInfo.displayInfoOnScreenM3G();
        }
        if(c==cmDispInfo){
            // The display-info canvas stays up until any key returns to presenta.
            display.setCurrent(canvas);
        }
        
        
        // информация
        
        if(c==cmExit) {
            destroyApp(false);
            notifyDestroyed();
            return;
        }
        if(c==cmInformation) {
            Info.getInfo();
        }
        if(c==cmNet) {
            NetMeter.NetMeterStart();
        }
        if(c==cmNetmeter) {
            NetMeter.NetMeterPresenta();
        }
        
        // Try creating a Image object, send it to the alert as indicator.
        try
        {
            // alert2 gets the logo once, on the first command.
            if(alert2.size()==0) {
                // The size check adds the logo only on the first command; later commands find
                // alert2 non-empty.
                alert2.append(Image.createImage("/icons/logofpc.png"));
            }
        }
        catch( Exception e )
        {
        }
        
        // Re-reads the stored vibration choice after each command, so a change saved on this same
        // call takes effect at once; the vibration lasts 850 ms.
        RmsManager.rmsReadVibra();
        if(bvibra) {
            Display.getDisplay(this).vibrate(850);
        }
    }
    
    /**
     * Fills the screen with a colour gradient and writes the colour count, the size and the
     * double-buffer state centred on the screen; any key returns to the main form.
     */
    public static class MyCanvas extends Canvas
    {
        private final FPC fpc;

        public MyCanvas(FPC fpc) {
            this.fpc = fpc;
        }
     
         public void paint(Graphics g) {
              int screenWidth = this.getWidth();
              int screenHeight;
              // A reported height of 208 is shown as 220 and 234 as 320; any other height is shown
              // as it stands. The width is always the real one.
              if(super.getHeight()==208)
              {
                  screenHeight=220;
              }
              else
              {if(super.getHeight()==234)
              {
                  screenHeight=320;
              }
              else
              {
                  screenHeight = this.getHeight();
              }
              }
               // numColors reads the shared static display, so this canvas needs startApp to have
               // run.
               int colors = display.numColors();
               g.setColor(255,0,0);
               g.fillRect(0,0,getWidth(),getHeight());
               // Draws 255 one-pixel rows with green rising from 0 to 254, a red-to-yellow
               // gradient over the red fill.
               for(int yc=0;yc<255;yc++){
                  g.setColor(255,yc,0);  
                  // Row 128, for example, gets colour (255,128,0). Rows from 255 down keep the
                  // plain red fill.
                  g.fillRect(0,yc,getWidth(),1);
              }    
             
              g.setColor(255,255,0);
              // The three info lines hang below the centre at 0, 20 and 40 pixels, in the default
              // font.
              g.drawString(colors+" colors", getWidth()/2, getHeight()/2, Graphics.TOP | Graphics.HCENTER);   
              g.drawString("at "+screenWidth+"x"+screenHeight, getWidth()/2, getHeight()/2+20, Graphics.TOP | Graphics.HCENTER);
              g.drawString("Double Buffer= "+ this.isDoubleBuffered(), getWidth()/2, getHeight()/2+40, Graphics.TOP | Graphics.HCENTER);
              // The font changes only after the info lines, so only the title is large and
              // underlined. Its BOTTOM anchor at the centre y places it just above the first info
              // line.
              g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, Font.SIZE_LARGE));
              g.drawString("DISPLAY INFO", getWidth()/2, getHeight()/2, Graphics.BOTTOM | Graphics.HCENTER);
         }
          
         /**
          * Both branches do the same thing, so any key code, positive or not, returns to presenta.
          */
         protected void keyPressed(int keyCode){
             // Press any key in order to get back to the FPC.
            if(keyCode>0) {display.setCurrent(fpc.presenta);}
            else {display.setCurrent(fpc.presenta);}
         }
         
    }
    
    
    /**
     * showNotify schedules a CountDown on the timer, which repaints about every 50 ms. Each paint
     * lengthens a red bar along the bottom edge until the countdown or a touch calls dismiss.
     */
    public static class SplashScreen extends Canvas{
        private Image splashImg;
        public int screenWidth;
        public int screenHeight;
        public Timer timer;
        int tempCaricamento;
        float step;
        private final FPC fpc;
        
        public SplashScreen(FPC fpc){
        this.fpc = fpc;

        splashImg = null;
        timer = new Timer();
        tempCaricamento=0;
        preloadSplash();
        }
        
        void preloadSplash(){
            try {
                splashImg = Image.createImage("/icons/splash.png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        /**
         * Nearest-neighbour scaling in 16.16 fixed point, done in two passes: columns into tmp,
         * then rows into dst. For a target wider than 240, w1 is capped at 240, and for one taller
         * than 320, h1 is capped at 320. For example, with w1 240 and w2 120, dx is 131072 and sx
         * starts at 65536. Column 0 then takes source column 1, column 1 takes source column 3,
         * and so on.
         */
        private Image resizeImage(Image src, int w2, int h2) {
            int w1 = src.getWidth();
            int h1 = src.getHeight();
            
            if(h2>320) h1 = 320; /* PORTRAIT MODE */
            if(w2>240) w1 = 240;
            Image tmp = Image.createImage(w2, h1);
            Graphics g = tmp.getGraphics();
            int dx = (w1 << 16) / w2;
            int sx = dx / 2;
            for (int x = 0; x < w2; x++) {
                // The one-pixel clip lets each drawImage call write a single column, with the
                // source shifted so that column sx>>16 lands at x.
                g.setClip(x, 0, 1, h1);
                g.drawImage(src, x - (sx >> 16), 0, Graphics.LEFT | Graphics.TOP);
                sx += dx;
            }
            
            Image dst = Image.createImage(w2, h2);
            g = dst.getGraphics();
            int dy = (h1 << 16) / h2;
            int sy = dy / 2;
            for (int y = 0; y < h2; y++) {
                g.setClip(0, y, w2, 1);
                g.drawImage(tmp, 0, y - (sy >> 16), Graphics.LEFT | Graphics.TOP);
                sy += dy;
            }
            return dst;
        }
        
        protected void keyPressed(int keyCode) {
        }
        
        protected void pointerPressed(int x, int y) {
            dismiss();
        }
        
        protected void showNotify() {
            // The 1 ms delay starts the countdown almost at once on the timer's own thread.
            timer.schedule(new SplashScreen.CountDown(this), 1);
        }
        
        private static class CountDown extends TimerTask {
            private final SplashScreen screen;
            
            private CountDown(SplashScreen screen) {
                this.screen = screen;
            }
            
            /**
             * The loop runs 101 repaints 50 ms apart, roughly five seconds, then closes the splash
             * unless a touch has already closed it.
             */
            public void run() {
                // Runs 101 repaints 50 ms apart, about five seconds, before the splash closes
                // itself, unless a touch has closed it already.
                for(int i=0;i<=100;i++)
                {
                    screen.repaint();
                    try{Thread.sleep(50);}catch (Exception e){}
                    
                }
                // Timer.cancel does not stop a task that is already running. After a touch
                // dismissal this loop still finishes, and the isShown test keeps it from
                // dismissing a second time.
                if(screen.isShown()) screen.dismiss();
            }
        }
        
        /**
         * Cancelling the timer stops any later tasks, and dropping the image lets System.gc
         * reclaim it before the main form appears.
         */
        private void dismiss() {
            timer.cancel();
            splashImg=null;
            System.gc();
            display.setCurrent(fpc.presenta);
        }
        
        public void paint(Graphics g) {
            // The first paint captures the size and rescales the image to the screen. step is
            // computed with integer division, so a height of 320 gives 3, and any height under 100
            // gives 0 and a bar that never grows.
            if(tempCaricamento==0){
                screenWidth = this.getWidth();
                screenHeight = this.getHeight();
                step=(this.getHeight())/100;
                splashImg = resizeImage(splashImg, screenWidth, screenHeight);
            }
            // Compound assignment casts back to int, so at 320 pixels high the bar grows 3 pixels
            // per paint. repaint calls can merge, so the final length depends on how many paints
            // actually run.
            tempCaricamento +=step;
            
            try {
                g.drawImage(splashImg, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                // 16711680 is the RGB value of pure red, used for the progress line on the last
                // pixel row.
                g.setColor(16711680);
                g.drawLine(0, getHeight()-1, tempCaricamento, getHeight()-1);
            } catch (Exception e) {e.printStackTrace();}
        }
    }

}
